/*
 * Handles the reply to following a task. After the finishing check it hides the waiting dialog. A
 * successful reply replaces the activity's task with the server copy, and posts a
 * TaskFollowRefreshEvent when the screen was opened from the followed list. It then redraws the
 * follow state. Errors show the server's message, or a generic failure text when none is given;
 * JSON parse failures are only printed.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class TaskViewActivity$58
  implements HttpRequest.HttpListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$58(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    Ln.e("onErrorResponse " + paramVolleyError.toString());
    if (!this.activity.isFinishing())
    {
      this.activity.hideWaitingDialog();
      // Network errors use a different string from the failure toast at the end of handleResponse.
      ToastUtils.show(this.activity, this.activity.getString(R.string.nearby_follow_failed));
    }
  }
  
  public void onResponse(Object paramObject)
  {
    handleResponse((JSONObject)paramObject);
  }
  
  public void handleResponse(JSONObject paramJSONObject)
  {
    Ln.e("onResponse " + paramJSONObject.toString());
    if (!this.activity.isFinishing())
    {
      this.activity.hideWaitingDialog();
      try
      {
        TaskModel.TaskReturn localTaskReturn = new Gson().fromJson(paramJSONObject.toString(), TaskModel.TaskReturn.class);
        if ((localTaskReturn != null) && (localTaskReturn.isSuccess()))
        {
          ToastUtils.show(this.activity, this.activity.getString(R.string.nearby_collect_success));
          // Replacing the whole task keeps every field in step with the server, not just the
          // follow flag.
          this.activity.task = localTaskReturn.getData();
          // The refresh event is sent only when fromCollect is set, so other entry points do not
          // trigger it.
          if (this.activity.fromCollect) {
            EventBus.getDefault().post(new TaskFollowRefreshEvent());
          }
          // refreshCollectState runs after task is replaced, so it reads the new data.
          this.activity.refreshCollectState();
          return;
        }
        if ((localTaskReturn != null) && (localTaskReturn.getError() != null))
        {
          ToastUtils.show(this.activity, localTaskReturn.getError().getMessage());
          return;
        }
        ToastUtils.show(this.activity, this.activity.getString(R.string.nearby_collect_failed));
        return;
      }
      catch (JsonSyntaxException localJsonSyntaxException)
      {
        localJsonSyntaxException.printStackTrace();
        return;
      }
      catch (JsonParseException localJsonParseException)
      {
        localJsonParseException.printStackTrace();
      }
      return;
    }
  }
}
