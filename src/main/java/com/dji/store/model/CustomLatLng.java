package com.dji.store.model;

import java.io.Serializable;

/**
 * Serializable stand-in for a map LatLng, so a position can travel in an Intent.
 */
public class CustomLatLng implements Serializable {
    public double latitude;
    public double longitude;

    public CustomLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
