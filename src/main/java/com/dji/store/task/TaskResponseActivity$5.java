/*
 * Handles the server's reply to the task-response request. Errors and replies that arrive while
 * the activity is finishing are only logged. Otherwise the waiting dialog is dismissed and the
 * reply is parsed with Gson into TaskModel.TaskReturn. On success the handler records the joined
 * user, stores the task detail, opens MessageDetailActivity, returns RESULT_OK and finishes. On
 * failure it shows the server's error message or a generic toast.
 */
package com.dji.store.task;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class TaskResponseActivity$5 implements HttpRequest.HttpListener {
    final TaskResponseActivity activity;

    TaskResponseActivity$5(TaskResponseActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object response) {
        this.handleResponse((JSONObject)response);
    }

    public void onErrorResponse(VolleyError error) {
        Ln.e("onErrorResponse " + error.toString());
        // The isFinishing check stops the handler from touching the dialog or showing a toast for
        // an activity that is already closing.
        if(!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            ToastUtils.show(this.activity, this.activity.getString(R.string.request_task_response_failed));
        }

    }

    public void handleResponse(JSONObject response) {
        Ln.e("onResponse " + response.toString());
        if(!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            Gson gson = new Gson();

            try {
                TaskModel.TaskReturn taskReturn = gson.fromJson(response.toString(), TaskModel.TaskReturn.class);
                // Success needs both a parsed object and isSuccess. A null result from Gson, for
                // example from an empty body, falls through to the generic toast.
                if(taskReturn != null && taskReturn.isSuccess()) {
                    // On success, getData must be non-null. The current user id is set on the data
                    // before it is stored as a participant task.
                    taskReturn.getData().setJoinedUserId(this.activity.mApplication.getUserId());
                    CommonFunction.storeParticipantTaskDetail(taskReturn.getData());
                    Intent intent = new Intent();
                    intent.setClass(this.activity, MessageDetailActivity.class);
                    intent.putExtra("task_im_type", "apply");
                    intent.putExtra("task_entity", this.activity.taskModel);
                    // taskModel must be non-null here. The poster's name and store flag are added
                    // only when it has a user.
                    if(this.activity.taskModel.getUser() != null) {
                        intent.putExtra("user_name", this.activity.taskModel.getUser().getUserName());
                        intent.putExtra("user_store", this.activity.taskModel.getUser().isStore());
                    }

                    intent.putExtra("user_id", this.activity.userId);
                    String finalMessage = this.activity.message;
                    // The planned period is added only for long-term tasks whose start and end
                    // text were both set. The result is the message, then the plan-time label, the
                    // start text, the interval label and the end text.
                    if(this.activity.longTermTask && this.activity.startTimeText != null && this.activity.endTimeText != null) {
                        finalMessage = finalMessage + this.activity.getString(R.string.task_response_plan_time);
                        finalMessage = finalMessage + this.activity.startTimeText;
                        finalMessage = finalMessage + this.activity.getString(R.string.time_interval);
                        finalMessage = finalMessage + this.activity.endTimeText;
                    }

                    intent.putExtra("task_response_message", finalMessage);
                    this.activity.startActivity(intent);
                    // -1 is Activity.RESULT_OK, which tells the screen that started this one that
                    // the response succeeded.
                    this.activity.setResult(-1);
                    this.activity.defaultFinish();
                } else if(taskReturn != null && taskReturn.getError() != null) {
                    ToastUtils.show(this.activity, taskReturn.getError().getMessage());
                } else {
                    ToastUtils.show(this.activity, R.string.request_task_response_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }

        }
    }
}
