/*
 * Listener for the follow request. An error is only logged. A response is not parsed: when
 * fromCollect is set it posts a TaskFollowRefreshEvent, and when fromHome is set it posts a
 * HomeRecommendRefreshEvent with code 3.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.HomeRecommendRefreshEvent;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.util.Ln;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class FlyersViewActivity$35 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleFollowResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("onErrorResponse " + volleyError.toString());
    }

    FlyersViewActivity$35(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleFollowResponse(JSONObject response) {
        // The two flags are checked independently, so a screen with both set posts both events.
        if (activity.fromCollect) {
            EventBus.getDefault().post(new TaskFollowRefreshEvent());
        }
        if (activity.fromHome) {
            EventBus.getDefault().post(new HomeRecommendRefreshEvent(3));
        }
        Ln.e("onResponse " + response.toString());
    }

    final FlyersViewActivity activity;
}
