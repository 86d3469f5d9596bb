package com.dji.store.nearby;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dji.store.AppTestSupport;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.CityEntity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the fly-field, follow-list and photo tests. */
abstract class FlyFieldTestSupport extends AppTestSupport {

    /** Sends a request with the logged-in user's token through the app's own helper; the reply's JSON. */
    static JSONObject send(String method, String url, JSONObject body) throws Exception {
        final Object[] reply = new Object[1];
        HttpRequest.HttpListener<JSONObject> listener = new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = error;
            }
        };
        if ("PUT".equals(method)) {
            HttpRequest.putRequestWithToken(url, body, listener);
        } else if ("DELETE".equals(method)) {
            HttpRequest.deleteRequest(url, listener);
        } else {
            HttpRequest.postRequestWithToken(url, body, listener);
        }
        waitFor("reply from " + url, () -> reply[0] != null);
        if (!(reply[0] instanceof JSONObject)) {
            throw new AssertionError(url + ": " + reply[0]);
        }
        return (JSONObject) reply[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for every row, so its children are the rows shown. */
    static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The text of a view in the list's row, "" when the row lacks it. */
    static String rowText(RecyclerView list, int row, int id) {
        TextView view = (TextView) list.getChildAt(row).findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Posts count long-term fly-together events at Shenzhen Bay Park as the logged-in user. */
    static void postShenzhenFlights(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            send("POST", HttpDjiPlus.Instance().getTaskPostUrl(), new JSONObject().put("event_type", "fly_together")
                    .put("title", "Evening flight " + i).put("is_long_term", true).put("address", "深圳湾公园")
                    .put("city", "深圳市").put("city_code", "440300").put("latitude", 22.5167).put("longitude", 113.9536));
        }
    }

    /** Opens Shenzhen's fly list as the city home's "all flights" does, with the city from the config's list. */
    static Intent shenzhenFlyList() {
        return new Intent(RuntimeEnvironment.getApplication(), NearbyFlyListActivity.class)
                .putExtra(DefineIntent.CITY_ENTITY, new CityEntity("深圳", 22.54f, 114.05f, "440300"));
    }
}
