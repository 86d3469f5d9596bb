/*
 * Receives the order cancel result. Success posts an update event on the default EventBus, and
 * failure is only logged. Neither path touches activity state, so a response arriving after the
 * screen has closed is handled the same way.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.UpdateDJIEvent;
import com.dji.store.util.Ln;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class OrderCreateActivity$25 implements HttpRequest.HttpListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$25(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleCancelResponse((JSONObject) object);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed cancel only writes a log line; it posts no event and shows nothing to the user.
        Ln.e("requestOrderCancel onErrorResponse " + error.toString());
    }

    public void handleCancelResponse(JSONObject response) {
        Ln.e("requestOrderCancel onResponse " + response.toString());
        EventBus.getDefault().post(new UpdateDJIEvent(null, true));
    }
}
