/*
 * Receives the result of the order update request and mirrors the create listener. Success closes
 * the waiting dialog and passes the raw JSON text to handleOrderUpdateResponse. Failure closes the
 * dialog, resets orderSubmitting and shows the same failure toast. Both paths are skipped once the
 * activity is finishing.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class OrderCreateActivity$26 implements HttpRequest.HttpListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$26(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleUpdateResponse((JSONObject) object);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("requestOrderUpdate onErrorResponse " + error.toString());
        // The finishing check keeps a closing screen from updating its dialog or showing a toast;
        // the next two steps run in the reverse order of the create listener's but have the same
        // effect.
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            this.activity.orderSubmitting = false;
            ToastUtils.show(this.activity, this.activity.getString(R.string.order_create_failed));
        }
    }

    /**
     * On success only the dialog is closed here; handleOrderUpdateResponse does all interpretation
     * of the returned JSON text.
     */
    public void handleUpdateResponse(JSONObject response) {
        Ln.e("requestOrderUpdate onResponse " + response.toString());
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            this.activity.handleOrderUpdateResponse(response.toString());
        }
    }
}
