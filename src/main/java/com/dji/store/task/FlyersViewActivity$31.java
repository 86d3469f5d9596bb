/*
 * Handles the task cancel response, which Gson parses into a cancel result. On success it shows a
 * confirmation, posts a nearby-task event when the current user is the sponsor, and clears the
 * application's task post activity list. A server error shows the server's message. Every other
 * case, including parse and network failures, shows the generic failure toast.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.model.TaskCancelModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class FlyersViewActivity$31 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object o) {
        handleCancelResponse((JSONObject) o);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("onErrorResponse " + volleyError.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            ToastUtils.show(activity,
                    activity.getString(R.string.request_task_cancel_failed));
        }
    }

    FlyersViewActivity$31(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleCancelResponse(JSONObject response) {
        Ln.e("onResponse " + response.toString());
        // A finishing activity is skipped, so no toast or dialog change reaches a screen that is
        // closing.
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();

            try {
                Gson gson = new Gson();
                TaskCancelModel.TaskCancelReturn cancelReturn =
                        gson.fromJson(response.toString(),
                                TaskCancelModel.TaskCancelReturn.class);
                // There are three outcomes: success, an error object with its own message, or
                // neither. For example, a reply that parses but reports failure with no error
                // object falls to the generic text.
                if (cancelReturn != null && cancelReturn.isSuccess()) {
                    ToastUtils.show(activity,
                            activity.getString(R.string.request_task_cancel_success));
                    if (activity.isSponsor()) {
                        // The event carries the task id and code 2 for its subscribers.
                        EventBus.getDefault().post(
                                new NearbyTaskEvent(activity.taskId, 2));
                    }
                    activity.mApplication.destroyTaskPostActivityList();
                }
                else if (cancelReturn != null && cancelReturn.getError() != null) {
                    ToastUtils.show(activity, cancelReturn.getError().getMessage());
                }
                else {
                    ToastUtils.show(activity,
                            R.string.request_task_cancel_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtils.show(activity,
                        activity.getString(R.string.request_task_cancel_failed));
            } catch (JsonParseException e) {
                e.printStackTrace();
                ToastUtils.show(activity,
                        activity.getString(R.string.request_task_cancel_failed));
            }
        }
    }

    final FlyersViewActivity activity;
}
