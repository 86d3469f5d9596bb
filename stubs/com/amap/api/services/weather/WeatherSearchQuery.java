// Stand-in for the AMap search SDK, which can't be had here: a weather request for a city (name,
// short name, English name, city code or ad code) and a type, 1 live or 2 forecast.
package com.amap.api.services.weather;

public class WeatherSearchQuery {

    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    String getCity() {
        return city;
    }

    int getType() {
        return type;
    }
}
