/*
 * Handles the reply to the coupon verification request. When the activity is not finishing, it
 * hides the waiting dialog and parses the JSON body with Gson into a coupon return. A successful
 * return assigns the coupon entity to the activity before applyCoupon is called, so the activity
 * holds the new entity during that call. A return carrying an error object shows the server's
 * message; any other result, a parse failure or a network error shows the generic verify-failed
 * string, and on none of these is a coupon applied.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.CouponModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class OrderCreateActivity$31
  implements HttpRequest.HttpListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$31(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response)
  {
    onCouponVerifyResponse((JSONObject) response);
  }

  public void onCouponVerifyResponse(JSONObject response)
  {
    if (!activity.isFinishing())
    {
      Ln.e("RequestCouponVerify onResponse " + response.toString());
      activity.hideWaitingDialog();
      try
      {
        CouponModel.CouponReturn couponReturn = new Gson().fromJson(response.toString(), CouponModel.CouponReturn.class);
        if ((couponReturn != null) && (couponReturn.isSuccess()))
        {
          activity.couponEntity = couponReturn.getCouponEntity();
          activity.applyCoupon();
          return;
        }
        // Reached when parsing gave null or isSuccess was false; the server's error message wins
        // over the generic string when present.
        if ((couponReturn != null) && (couponReturn.getError() != null))
        {
          ToastUtils.show(activity, couponReturn.getError().getMessage());
          return;
        }
        ToastUtils.show(activity, R.string.coupon_verify_request_failed);
        return;
      }
      catch (JsonSyntaxException syntaxException)
      {
        // Malformed JSON is printed and the generic verify-failed toast is shown; no coupon is applied.
        syntaxException.printStackTrace();
        ToastUtils.show(activity, R.string.coupon_verify_request_failed);
        return;
      }
      catch (JsonParseException parseException)
      {
        // JsonSyntaxException is a subclass of JsonParseException, so it is caught first above;
        // this branch receives the other parse failures and reacts the same way.
        parseException.printStackTrace();
        ToastUtils.show(activity, R.string.coupon_verify_request_failed);
      }
    }
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (!activity.isFinishing())
    {
      Ln.e("RequestCouponVerify onErrorResponse " + error.toString());
      activity.hideWaitingDialog();
      ToastUtils.show(activity, R.string.coupon_verify_request_failed);
    }
  }
}
