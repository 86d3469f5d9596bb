// Stand-in for the AMap location SDK, which can't be had here. There is no positioning device:
// the fix is the one that the Java system property "amap.location" gives, as
// "lat,lng[,country,province,city,citycode,address]". Without the address part, and when the
// option asks for an address, the address comes from the stand-in data file (amap-data.json).
// When the property is unset the client reports a failed fix (error code 13, as AMap does when
// it has neither GPS nor network positioning), so the app's own failure path runs. Fixes are
// delivered on the main looper: once, or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.ServiceData;

import java.util.List;

public class AMapLocationClient {

    static final int ERROR_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation(option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation currentLocation(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.trim().isEmpty()) {
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("no fix: neither GPS nor network positioning is available"
                    + " (system property amap.location is not set)");
            return location;
        }
        String[] parts = setting.split(",", 7);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        if (parts.length > 2) {
            location.setCountry(part(parts, 2));
            location.setProvince(part(parts, 3));
            location.setCity(part(parts, 4));
            location.setCityCode(part(parts, 5));
            location.setAddress(part(parts, 6));
        } else if (needAddress) {
            ServiceData.City city = ServiceData.cityAt(location.getLatitude(), location.getLongitude());
            if (city != null) {
                List<ServiceData.Poi> pois = ServiceData.poisNear(city, location.getLatitude(),
                        location.getLongitude(), 1000);
                ServiceData.Poi poi = pois.isEmpty() ? null : pois.get(0);
                location.setCountry("中国");
                location.setProvince(city.province);
                location.setCity(city.name);
                location.setCityCode(city.cityCode);
                location.setAddress(ServiceData.formatAddress(city, poi));
                location.setPoiName(poi == null ? "" : poi.name);
            }
        }
        return location;
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }
}
