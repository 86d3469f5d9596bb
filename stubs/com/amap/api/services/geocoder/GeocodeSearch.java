// Stand-in for the AMap search SDK, which can't be had here: reverse geocoding from the
// stand-in data file (amap-data.json). A point inside a city's radius gets that city's province,
// city and city code, the city's POIs within the query radius (nearest first) and a formatted
// address; a point that no city covers gets an empty address, as the SDK gives for points it has
// no data for. The answer (code 1000) comes on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(regeocode(query));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        ServiceData.City city = ServiceData.cityAt(point.getLatitude(), point.getLongitude());
        List<PoiItem> pois = new ArrayList<>();
        if (city == null) {
            return new RegeocodeAddress("", "", "", "", pois);
        }
        List<ServiceData.Poi> near = ServiceData.poisNear(city, point.getLatitude(), point.getLongitude(),
                query.getRadius());
        for (ServiceData.Poi p : near) {
            pois.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name));
        }
        return new RegeocodeAddress(ServiceData.formatAddress(city, near.isEmpty() ? null : near.get(0)),
                city.province, city.name, city.cityCode, pois);
    }
}
