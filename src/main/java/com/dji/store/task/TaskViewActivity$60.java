/*
 * Handles the reply to the available coin request. An error shows a failure toast and hides the
 * waiting dialog. A successful reply is handed unparsed, as a string, to processAvailableCoins.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class TaskViewActivity$60
  implements HttpRequest.HttpListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$60(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    Ln.e("requestAvailableCoins onErrorResponse " + paramVolleyError.toString());
    if (!this.activity.isFinishing())
    {
      ToastUtils.show(this.activity, this.activity.getString(R.string.coin_available_get_failed));
      this.activity.hideWaitingDialog();
    }
  }
  
  public void onResponse(Object paramObject)
  {
    handleResponse((JSONObject)paramObject);
  }
  
  public void handleResponse(JSONObject paramJSONObject)
  {
    Ln.e("requestAvailableCoins onResponse " + paramJSONObject.toString());
    if (!this.activity.isFinishing())
    {
      this.activity.hideWaitingDialog();
      // All parsing and success checking of the body happen inside processAvailableCoins; this
      // listener does none.
      this.activity.processAvailableCoins(paramJSONObject.toString());
    }
  }
}
