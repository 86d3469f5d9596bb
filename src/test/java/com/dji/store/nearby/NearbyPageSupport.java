package com.dji.store.nearby;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.android.volley.VolleyError;
import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the nearby tests share: a position for the location stand-ins, the app started as the
 * launcher starts it, tasks posted through the app's own request helper, and taps on the map.
 */
abstract class NearbyPageSupport extends AppTestSupport {

    /** By West Lake, Hangzhou, where only the tests' own tasks are. */
    static final double LAT = 30.2590;
    static final double LNG = 120.1420;

    /** The fix the location and navigation stand-ins report from now on. */
    static void locateAt(double lat, double lng) {
        System.setProperty("amap.location", lat + "," + lng);
    }

    /** Runs the main looper's clock forward, so posted delays, layouts and animations come due. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Like AppTestSupport.waitFor, with the main looper's clock running meanwhile. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 50, condition);
    }

    /**
     * Launches StartActivity as the launcher does, not for the first time since the install (no
     * intro pages), ends its video and opens HomeActivity.
     */
    static HomeActivity startToHome() throws Exception {
        SharedConfig.Instance().setVersionCode(SystemUtils.getVerCode(RuntimeEnvironment.getApplication()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dji.store");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launch).setup();
        final ShadowActivity shadowStart = shadowOf(controller.get());
        endSplashVideo(controller.get());
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("HomeActivity to be started", () -> (next[0] = shadowStart.getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // It has finished itself: gone before the clock runs on.
        controller.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    /** The Nearby tab HomeActivity shows first for the server's "cn" config. */
    static NearbyPageFragment nearbyTab(HomeActivity home) {
        return (NearbyPageFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /**
     * Posts a task two days ahead as the logged-in user, through the app's request helper;
     * returns its id.
     */
    static int postTask(String title, String type, double lat, double lng, int reward) throws Exception {
        long start = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        JSONObject body = new JSONObject()
                .put("title", title).put("description", title).put("event_type", type)
                .put("start_at", TimeUtils.convertToUTC(start)).put("end_at", TimeUtils.convertToUTC(start + 3 * 3600 * 1000L))
                .put("address", "西湖").put("city", "杭州市").put("city_code", "330100")
                .put("latitude", lat).put("longitude", lng).put("reward", reward).put("reward_currency", "cash");
        final JSONObject[] reply = new JSONObject[1];
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getTaskPostUrl(), body, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = new JSONObject();
            }
        });
        waitFor("task " + title + " to be posted", () -> reply[0] != null);
        return reply[0].getJSONObject("data").getInt("id");
    }

    /** The markers of this kind ("task_", "store_", "hot_") the map shows on screen. */
    static List<Marker> markers(NearbyMapFragment map, String kind) {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : map.aMap.getMapScreenMarkers()) {
            if (marker.getSnippet() != null && marker.getSnippet().startsWith(kind)) {
                list.add(marker);
            }
        }
        return list;
    }

    static List<String> titles(List<Marker> markers) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** A finger's tap on the map view where the marker is drawn. */
    static void tap(NearbyMapFragment map, Marker marker) {
        android.graphics.Point p = map.aMap.getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0);
        map.mapView.dispatchTouchEvent(down);
        map.mapView.dispatchTouchEvent(up);
    }

    /** The text of this view in each row the list shows, top to bottom. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
