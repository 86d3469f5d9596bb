package com.dji.store.util.eviltransform;

/**
 * A point in GCJ-02, the offset coordinates that maps inside mainland China use.
 */
public class GCJPointer {

    private final double latitude;
    private final double longitude;

    public GCJPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
