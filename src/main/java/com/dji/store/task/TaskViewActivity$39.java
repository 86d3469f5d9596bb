/*
 * Handles the coin reward request result: success hands the JSON text to processCoinRewardReturn,
 * failure shows the reward-failed toast, and both hide the waiting dialog.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class TaskViewActivity$39 implements HttpRequest.HttpListener {
    final TaskViewActivity activity;

    TaskViewActivity$39(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object response) {
        // The response is cast to JSONObject before it is handled.
        handleCoinRewardResponse((JSONObject) response);
    }

    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("onErrorResponse " + volleyError.toString());
        // Both paths skip all UI work once the activity is finishing.
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            ToastUtils.show(this.activity, this.activity.getString(R.string.tip_coin_reward_failed));
        }
    }

    public void handleCoinRewardResponse(JSONObject response) {
        // The success body is logged at error level through Ln.e, as the failure is.
        Ln.e("onResponse " + response.toString());
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            this.activity.processCoinRewardReturn(response.toString());
        }
    }
}
