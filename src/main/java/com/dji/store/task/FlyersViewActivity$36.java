/*
 * Passes the fly show list response to the activity as a JSON string for parsing, and skips it
 * once the activity is finishing. An error is only logged and no waiting dialog is touched, so the
 * list on screen stays as it was.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class FlyersViewActivity$36 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleFlyShowListResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("requestFlyShowList onErrorResponse " + volleyError.toString());
    }

    FlyersViewActivity$36(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleFlyShowListResponse(JSONObject response) {
        Ln.e("requestFlyShowList onResponse " + response.toString());
        if (!activity.isFinishing()) {
            activity.handleShowListResponse(response.toString());
        }
    }

    final FlyersViewActivity activity;
}
