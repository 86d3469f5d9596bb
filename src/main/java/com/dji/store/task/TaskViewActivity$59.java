/*
 * Handles the reply to unfollowing a task. The answer is parsed only as a BaseModel, so on success
 * the activity clears the focused flag on its own task. It then tells the followed list to refresh
 * when the screen came from it, and redraws the follow state. Failures show the server message or
 * a generic text, and parse errors are only printed.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.model.BaseModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class TaskViewActivity$59
  implements HttpRequest.HttpListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$59(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    Ln.e("onErrorResponse " + paramVolleyError.toString());
    if (!this.activity.isFinishing())
    {
      this.activity.hideWaitingDialog();
      ToastUtils.show(this.activity, this.activity.getString(R.string.nearby_follow_cancel_failed));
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
        // Nothing but success and the error is read from this reply, so the task itself is changed
        // locally below.
        BaseModel localBaseModel = new Gson().fromJson(paramJSONObject.toString(), BaseModel.class);
        if ((localBaseModel != null) && (localBaseModel.isSuccess()))
        {
          ToastUtils.show(this.activity, this.activity.getString(R.string.nearby_collect_cancel_success));
          // task must already be loaded here; with a null task this call throws
          // NullPointerException.
          this.activity.task.setIs_focused(false);
          if (this.activity.fromCollect) {
            EventBus.getDefault().post(new TaskFollowRefreshEvent());
          }
          // This is called after the flag change, so the redrawn state matches the local task.
          this.activity.refreshCollectState();
          return;
        }
        if ((localBaseModel != null) && (localBaseModel.getError() != null))
        {
          ToastUtils.show(this.activity, localBaseModel.getError().getMessage());
          return;
        }
        ToastUtils.show(this.activity, this.activity.getString(R.string.nearby_collect_cancel_failed));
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
        return;
      }
    }
  }
}
