/*
 * Handles the reply to marking interest in a task. On success it replaces the activity's task with
 * the returned one and rebuilds the interested user list without the sponsor. It then refreshes
 * the interested state and, 400 ms later, reprocesses the task detail through a posted Runnable.
 * On failure it hides the waiting dialog and shows either the server's message or a generic
 * failure string. Parse errors are only printed.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.Iterator;

import org.json.JSONObject;

class TaskViewActivity$56
  implements HttpRequest.HttpListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$56(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    Ln.e("onErrorResponse " + paramVolleyError.toString());
    if (!this.activity.isFinishing())
    {
      this.activity.hideWaitingDialog();
      ToastUtils.show(this.activity, this.activity.getString(R.string.request_task_interested_failed));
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
        // A null parse result skips both checks below and ends in the generic failure toast.
        TaskModel.TaskReturn localTaskReturn = new Gson().fromJson(paramJSONObject.toString(), TaskModel.TaskReturn.class);
        if ((localTaskReturn != null) && (localTaskReturn.isSuccess()))
        {
          this.activity.task = localTaskReturn.getData();
          // interestedUsers is replaced on every successful reply, so the sponsor filter below
          // always runs on the new list.
          this.activity.interestedUsers = this.activity.task.getInterested_users();
          if ((this.activity.interestedUsers != null) && (this.activity.interestedUsers.size() > 0))
          {
            Iterator localIterator = this.activity.interestedUsers.iterator();
            while (localIterator.hasNext())
            {
              DjiUserModel localDjiUserModel = (DjiUserModel)localIterator.next();
              // Only the first user whose id matches sponsorId is dropped; for example, ids 5, 9,
              // 5 with sponsorId 5 leave 9, 5.
              if (localDjiUserModel.getId() == this.activity.sponsorId)
              {
                this.activity.interestedUsers.remove(localDjiUserModel);
                // Breaking right after remove means the iterator is never advanced over the list
                // it was no longer built for.
                break;
              }
            }
          }
          this.activity.showInterestedState();
          // The task detail is processed 400 ms later on the activity's handler, after
          // showInterestedState has already run.
          this.activity.handler.postDelayed(new TaskViewActivity$56$1(this), 400L);
          return;
        }
        if ((localTaskReturn != null) && (localTaskReturn.getError() != null))
        {
          ToastUtils.show(this.activity, localTaskReturn.getError().getMessage());
          return;
        }
        ToastUtils.show(this.activity, R.string.request_task_interested_failed);
      }
      catch (JsonSyntaxException localJsonSyntaxException)
      {
        localJsonSyntaxException.printStackTrace();
      }
      catch (JsonParseException localJsonParseException)
      {
        localJsonParseException.printStackTrace();
      }
    }
  }
}
