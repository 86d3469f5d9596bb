/*
 * Receives the task detail request result: on success the JSON text is handed to access$7900, and
 * on failure the network error view is shown in place of the page along with a toast.
 */
package com.dji.store.task;

import android.view.View;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class TaskViewActivity$31 implements HttpRequest.HttpListener {
    final TaskViewActivity activity;

    TaskViewActivity$31(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object response) {
        // The response is taken to be a JSONObject; any other type throws here.
        showTaskDetail((JSONObject) response);
    }

    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("getTaskDetail onErrorResponse " + volleyError.toString());
        // Both paths do nothing once the activity is finishing, so the views of a closing screen
        // are not touched.
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            // The scroll view and post button are hidden while the error layout is shown.
            this.activity.networkErrorLayout.setVisibility(View.VISIBLE);
            this.activity.scrollView.setVisibility(View.GONE);
            this.activity.postTaskButton.setVisibility(View.GONE);
            ToastUtils.show(this.activity, this.activity.getString(R.string.request_task_detail_failed));
        }
    }

    public void showTaskDetail(JSONObject response) {
        Ln.e("getTaskDetail onResponse " + response.toString());
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            TaskViewActivity.access$7900(this.activity, response.toString());
        }
    }
}
