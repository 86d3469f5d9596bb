// Stand-in for Google Maps (Play services), which can't be had here: the source of the map's location
// layer. GoogleMap activates it when both the source and the location layer are set.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
