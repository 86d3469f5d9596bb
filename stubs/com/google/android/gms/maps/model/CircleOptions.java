// Stand-in for Google Maps (Play services), which can't be had here: what GoogleMap.addCircle draws.
package com.google.android.gms.maps.model;

public class CircleOptions {

    LatLng center;
    double radius;
    int fillColor;
    /**
     * Unset stroke is zero here; Google Maps defaults it to black, 10 pixels wide.
     */
    int strokeColor;
    float strokeWidth;
    float zIndex;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
