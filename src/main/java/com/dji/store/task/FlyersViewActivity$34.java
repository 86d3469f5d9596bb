/*
 * Listener for a task refresh request. An error is only logged. A response is logged and, when
 * fromHome is set, a HomeRecommendRefreshEvent with code 3 is posted. Neither callback touches any
 * view, so no finishing check is made.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.HomeRecommendRefreshEvent;
import com.dji.store.util.Ln;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class FlyersViewActivity$34 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleRefreshResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("onErrorResponse " + volleyError.toString());
    }

    FlyersViewActivity$34(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleRefreshResponse(JSONObject response) {
        Ln.e("onResponse " + response.toString());
        if (activity.fromHome) {
            EventBus.getDefault().post(new HomeRecommendRefreshEvent(3));
        }
    }

    final FlyersViewActivity activity;
}
