// Stand-in for the AMap navigation SDK, which can't be had here. There is no GPS: startGPS
// reports the position that the Java system property "amap.location" ("lat,lng,...") gives, and
// nothing while it is unset. A drive route is the straight line from the start through the way
// points to the end; navigating it announces the route length and, since the position never
// moves, arrives only when the position is already within 50 m of the end. Callbacks come on
// the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapNavi {

    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private NaviLatLng position;
    private List<NaviLatLng> route;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /**
     * Listeners are never sent onInitNaviSuccess here, which the SDK sends once navigation has
     * initialised.
     */
    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean startGPS() {
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.trim().isEmpty()) {
            return true;
        }
        String[] parts = setting.split(",");
        position = new NaviLatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        final AMapNaviLocation location = new AMapNaviLocation(position);
        post(new Event() {
            @Override
            public void send(AMapNaviListener l) {
                l.onGpsOpenStatus(true);
                l.onLocationChange(location);
            }
        });
        return true;
    }

    /** Plans from the current GPS position; false while there is none. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (position == null) {
            return false;
        }
        List<NaviLatLng> from = new ArrayList<>();
        from.add(position);
        return calculateDriveRoute(from, to, wayPoints, strategy);
    }

    /**
     * strategy is ignored and only the first point of from and of to is used, while the SDK plans
     * by strategy; onCalculateRouteFailure never fires here.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        route = new ArrayList<>();
        route.add(from.get(0));
        if (wayPoints != null) {
            route.addAll(wayPoints);
        }
        route.add(to.get(0));
        post(new Event() {
            @Override
            public void send(AMapNaviListener l) {
                l.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    /**
     * type is only echoed back to listeners, while the SDK picks GPS or emulated guidance by it;
     * here no progress updates or onEndEmulatorNavi follow.
     */
    public boolean startNavi(final int type) {
        if (route == null) {
            return false;
        }
        double length = 0;
        for (int i = 1; i < route.size(); i++) {
            length += distance(route.get(i - 1), route.get(i));
        }
        final String text = length < 1000 ? "开始导航，全程" + Math.round(length) + "米"
                : String.format(Locale.US, "开始导航，全程%.1f公里", length / 1000);
        final boolean arrived = position != null && distance(position, route.get(route.size() - 1)) <= 50;
        post(new Event() {
            @Override
            public void send(AMapNaviListener l) {
                l.onStartNavi(type);
                l.onGetNavigationText(type, text);
                if (arrived) {
                    l.onArriveDestination();
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        route = null;
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    private interface Event {
        void send(AMapNaviListener listener);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    event.send(l);
                }
            }
        });
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
