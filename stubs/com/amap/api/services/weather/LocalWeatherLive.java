// Stand-in for the AMap search SDK, which can't be had here: a city's live weather.
package com.amap.api.services.weather;

/**
 * Four readings only; the SDK's class also reports humidity, report time and city.
 */
public class LocalWeatherLive {

    private final String weather;
    private final String temperature;
    private final String windDirection;
    private final String windPower;

    LocalWeatherLive(String weather, String temperature, String windDirection, String windPower) {
        this.weather = weather;
        this.temperature = temperature;
        this.windDirection = windDirection;
        this.windPower = windPower;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }
}
