// Stand-in for Google Maps (Play services), which can't be had here: a marker or location icon. Nothing
// is drawn, so it only keeps what it was made from (a Bitmap, a resource id or a View).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
