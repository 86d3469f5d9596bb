/*
 * Listener for the reply notification request that sendReplyToReply sends. Both callbacks only
 * log, so the notification's outcome has no effect on the posted message or the result already set
 * by the post flow.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class EventMessagePostActivity$4 implements HttpRequest.HttpListener {
    final EventMessagePostActivity activity;

    EventMessagePostActivity$4(EventMessagePostActivity eventMessagePostActivity) {
        this.activity = eventMessagePostActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Ln.e("requestMessageSend onResponse " + jsonObject.toString());
        if (!this.activity.isFinishing()) {
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("requestMessageSend onErrorResponse " + volleyError.toString());
        if (!this.activity.isFinishing()) {
        }
    }
}
