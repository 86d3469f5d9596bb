/*
 * Handles the server reply to a task cancellation request. Each callback first checks that the
 * activity is not finishing, then hides its waiting dialog and reports the outcome in a toast. On
 * a successful reply, a user who is the sponsor also has the cancellation broadcast through
 * EventBus. The handler then asks the application object to tear down its list of task posting
 * activities.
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

class TaskViewActivity$55
  implements HttpRequest.HttpListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$55(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    Ln.e("onErrorResponse " + paramVolleyError.toString());
    // Once the activity is finishing, the dialog and toast are skipped and the error is only
    // logged.
    if (!this.activity.isFinishing())
    {
      this.activity.hideWaitingDialog();
      ToastUtils.show(this.activity, this.activity.getString(R.string.request_task_cancel_failed));
    }
  }
  
  public void onResponse(Object paramObject)
  {
    // The cast assumes the request delivers its body as a JSONObject.
    handleResponse((JSONObject)paramObject);
  }
  
  public void handleResponse(JSONObject paramJSONObject)
  {
    Ln.e("onResponse " + paramJSONObject.toString());
    if (!this.activity.isFinishing())
    {
      // The waiting dialog is hidden before parsing, so it closes even when Gson throws.
      this.activity.hideWaitingDialog();
      try
      {
        // The JSON is turned back into a string so Gson can map it onto the cancel reply model.
        TaskCancelModel.TaskCancelReturn localTaskCancelReturn = new Gson().fromJson(paramJSONObject.toString(), TaskCancelModel.TaskCancelReturn.class);
        if ((localTaskCancelReturn != null) && (localTaskCancelReturn.isSuccess()))
        {
          ToastUtils.show(this.activity, this.activity.getString(R.string.request_task_cancel_success));
          if (this.activity.isSponsor()) {
            // Only a sponsor's cancellation is broadcast, as a NearbyTaskEvent that carries this
            // task id.
            EventBus.getDefault().post(new NearbyTaskEvent(this.activity.taskId, 2));
          }
          this.activity.mApplication.destroyTaskPostActivityList();
          return;
        }
        // Failure order: the server's own error message is shown if present; otherwise, including
        // a null parse result, the generic failure string is shown.
        if ((localTaskCancelReturn != null) && (localTaskCancelReturn.getError() != null))
        {
          ToastUtils.show(this.activity, localTaskCancelReturn.getError().getMessage());
          return;
        }
        ToastUtils.show(this.activity, R.string.request_task_cancel_failed);
        return;
      }
      catch (JsonSyntaxException localJsonSyntaxException)
      {
        // Malformed JSON is only printed, so the user sees no toast in that case.
        localJsonSyntaxException.printStackTrace();
        return;
      }
      catch (JsonParseException localJsonParseException)
      {
        localJsonParseException.printStackTrace();
      }
    }
  }
}
