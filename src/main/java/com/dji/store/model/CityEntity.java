/*
 * A city with a name, float coordinates and a code. It is set once in the constructor and has no
 * setters. toJsonString serializes all four fields with Gson.
 */
package com.dji.store.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class CityEntity implements Serializable {
    private String city;
    private float lat;
    private float lon;
    private String code;

    public CityEntity(String city, float lat, float lon, String code) {
        this.city = city;
        this.lat = lat;
        this.lon = lon;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public String getCode() {
        return code;
    }

    /**
     * Creates a new Gson on each call. The field names city, lat, lon and code become the JSON
     * keys.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
