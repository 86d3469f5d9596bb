// Stand-in for the AMap search SDK, which can't be had here: live weather of the query's city
// from the stand-in data file (amap-data.json), delivered (code 1000) on the main looper. A city
// the data doesn't hold, and any forecast query (the data has no forecasts), fail with code 1901
// (invalid parameter).
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceData;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final boolean live = query.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE;
        ServiceData.City city = ServiceData.findCity(query.getCity());
        final LocalWeatherLiveResult result = city == null ? null : new LocalWeatherLiveResult(
                new LocalWeatherLive(city.weather, city.temperature, city.windDirection, city.windPower));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!live) {
                    listener.onWeatherForecastSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else if (result == null) {
                    listener.onWeatherLiveSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else {
                    listener.onWeatherLiveSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
