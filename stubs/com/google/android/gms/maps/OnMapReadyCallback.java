// Stand-in for Google Maps (Play services), which can't be had here: receives the GoogleMap of a
// MapView or SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
