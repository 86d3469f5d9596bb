/*
 * Receives the task detail request result. On success it hides the waiting dialog, gives the raw
 * JSON string to the activity to parse, and then requests the task's event messages. On failure it
 * replaces the content and the bottom bar with the network error layout and shows a toast.
 */
package com.dji.store.task;

import android.view.View;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class FlyersViewActivity$21 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object o) {
        handleTaskDetail((JSONObject) o);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("getTaskDetail onErrorResponse " + volleyError.toString());
        // A reply can arrive after the user has left the screen, and this check stops UI changes
        // on a closing activity.
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            activity.networkErrorLayout.setVisibility(View.VISIBLE);
            activity.scrollView.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            ToastUtils.show(activity,
                    activity.getString(R.string.request_task_detail_failed));
        }
    }

    FlyersViewActivity$21(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleTaskDetail(JSONObject response) {
        Ln.e("getTaskDetail onResponse " + response.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            activity.handleTaskDetailResponse(response.toString());
            // The event list request starts only after the detail JSON has been handled.
            activity.requestEventShowList(activity.taskId, null, 0, 6);
        }
    }

    final FlyersViewActivity activity;
}
