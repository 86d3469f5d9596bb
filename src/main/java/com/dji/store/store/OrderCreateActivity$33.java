/*
 * Handles the reply to the order detail request. Both replies and errors are logged even while the
 * activity is finishing. Otherwise the waiting dialog is hidden, and then either the JSON text
 * goes to the activity's handleOrderDetailResponse, or a toast shows the order_get_detail_failed
 * string.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class OrderCreateActivity$33
  implements HttpRequest.HttpListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$33(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response)
  {
    onOrderDetailResponse((JSONObject) response);
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    Ln.e("requestOrderDetail onErrorResponse " + error.toString());
    if (!activity.isFinishing())
    {
      activity.hideWaitingDialog();
      ToastUtils.show(activity, activity.getString(R.string.order_get_detail_failed));
    }
  }

  public void onOrderDetailResponse(JSONObject response)
  {
    Ln.e("requestOrderDetail onResponse " + response.toString());
    if (!activity.isFinishing())
    {
      activity.hideWaitingDialog();
      activity.handleOrderDetailResponse(response.toString());
    }
  }
}
