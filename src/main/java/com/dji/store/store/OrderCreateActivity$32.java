/*
 * Handles the reply to the shipping-cost request. When the activity is not finishing, it hides the
 * waiting dialog and parses the JSON body with Gson into a return model. On success with a
 * shipping fee present, the fee total is stored on the activity and the totals are recomputed. A
 * success without a fee leaves shippingCost unchanged and shows nothing. Server errors show their
 * own message, while other failures, parse errors and network errors show the generic
 * shipping-cost string.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.ShippingCostModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class OrderCreateActivity$32
  implements HttpRequest.HttpListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$32(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response)
  {
    onShippingCostResponse((JSONObject) response);
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (!activity.isFinishing())
    {
      Ln.e("requestShippingCost onErrorResponse " + error.toString());
      activity.hideWaitingDialog();
      ToastUtils.show(activity, R.string.shipping_cost_request_failed);
    }
  }

  public void onShippingCostResponse(JSONObject response)
  {
    if (!activity.isFinishing())
    {
      Ln.e("requestShippingCost onResponse " + response.toString());
      activity.hideWaitingDialog();
      try
      {
        ShippingCostModel.ReturnModel returnModel = new Gson().fromJson(response.toString(), ShippingCostModel.ReturnModel.class);
        if ((returnModel != null) && (returnModel.isSuccess()))
        {
          // A success without a fee object returns without any toast, keeping the previous
          // shippingCost.
          if (returnModel.getShippingFee() != null)
          {
            // Assigned before updateTotalsWithShipping is called, so the activity already holds
            // the new total while the totals are redone.
            activity.shippingCost = returnModel.getShippingFee().getTotal();
            activity.updateTotalsWithShipping();
          }
          return;
        }
        // Reached when parsing gave null or isSuccess was false; a server message is preferred
        // over the generic string.
        if ((returnModel != null) && (returnModel.getError() != null))
        {
          ToastUtils.show(activity, returnModel.getError().getMessage());
          return;
        }
        ToastUtils.show(activity, R.string.shipping_cost_request_failed);
        return;
      }
      catch (JsonSyntaxException syntaxException)
      {
        // Parse errors are printed and the generic shipping-cost string is shown.
        syntaxException.printStackTrace();
        ToastUtils.show(activity, R.string.shipping_cost_request_failed);
        return;
      }
      catch (JsonParseException parseException)
      {
        // JsonSyntaxException, a subclass of JsonParseException, is caught first above; other
        // parse failures land here with the same toast.
        parseException.printStackTrace();
        ToastUtils.show(activity, R.string.shipping_cost_request_failed);
      }
    }
  }
}
