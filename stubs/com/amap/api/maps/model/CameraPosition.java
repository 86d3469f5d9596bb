// Stand-in for the AMap maps SDK, which can't be had here: where the map camera looks. isAbroad
// tells whether the target lies outside China, tested against a coarse outline of the country.
package com.amap.api.maps.model;

public final class CameraPosition {

    // Coarse outline of China (with Hainan and Taiwan), as lat,lng pairs.
    private static final double[] CHINA = {
            53.5, 123.3, 48.4, 135.1, 42.4, 130.6, 39.8, 124.3, 37.4, 122.9, 31.0, 123.0,
            25.6, 122.2, 21.8, 121.0, 17.9, 109.6, 21.5, 108.0, 22.9, 106.7, 22.4, 103.0,
            21.2, 101.8, 23.5, 98.0, 28.3, 97.4, 27.9, 91.6, 28.0, 89.0, 30.4, 81.2,
            32.5, 78.4, 35.6, 77.8, 37.0, 74.8, 39.3, 73.6, 42.2, 80.2, 45.0, 82.5,
            49.2, 87.3, 45.4, 90.9, 42.5, 96.4, 42.7, 100.8, 41.6, 105.0, 43.6, 111.9,
            46.8, 119.9, 49.6, 117.4, 53.3, 120.9};

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;
    public final boolean isAbroad;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.isAbroad = target != null && !inChina(target.latitude, target.longitude);
    }

    private static boolean inChina(double lat, double lng) {
        boolean inside = false;
        int n = CHINA.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double yi = CHINA[2 * i], xi = CHINA[2 * i + 1];
            double yj = CHINA[2 * j], xj = CHINA[2 * j + 1];
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
