/*
 * Listener for the order-status submit request: whether the server answers or the request fails,
 * it logs the outcome and then, if the activity is not finishing, hides the waiting dialog, opens
 * the submit-success view for the activity's orderId and clears orderModel. Logging happens before
 * the finishing check, so it runs even while the activity closes.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class OrderCreateActivity$27
  implements HttpRequest.HttpListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$27(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response)
  {
    // The cast assumes the request delivers a JSONObject; any other type throws ClassCastException
    // here.
    onOrderStatusSubmitResponse((JSONObject) response);
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    Ln.e("requestOrderStatusSubmit onErrorResponse " + error.toString());
    if (!activity.isFinishing())
    {
      activity.hideWaitingDialog();
      activity.openOrderSubmitSuccess(activity.orderId);
      activity.orderModel = null;
    }
  }

  public void onOrderStatusSubmitResponse(JSONObject response)
  {
    Ln.e("requestOrderStatusSubmit onResponse " + response.toString());
    if (!activity.isFinishing())
    {
      activity.hideWaitingDialog();
      activity.openOrderSubmitSuccess(activity.orderId);
      activity.orderModel = null;
    }
  }
}
