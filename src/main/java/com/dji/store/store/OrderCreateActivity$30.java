/*
 * Handles the reply to the credits request; the constructor flag records whether a waiting dialog
 * was shown for it. While the activity is not finishing, each outcome hides that dialog only when
 * the flag is set and then starts the shipping-cost request, so shipping is fetched whether or not
 * credits load. A successful Gson-parsed return stores the credits on the activity and refreshes
 * them; otherwise the server's message or a generic failure toast appears.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.DJICreditModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class OrderCreateActivity$30
  implements HttpRequest.HttpListener
{
  final OrderCreateActivity activity;
  final boolean showWaitingDialog;

  OrderCreateActivity$30(OrderCreateActivity activity, boolean showWaitingDialog)
  {
    this.activity = activity;
    this.showWaitingDialog = showWaitingDialog;
  }

  @Override
  public void onResponse(Object response)
  {
    onDjiCreditsResponse((JSONObject) response);
  }

  public void onDjiCreditsResponse(JSONObject response)
  {
    if (!activity.isFinishing())
    {
      Ln.e("requestDJICredits onResponse " + response.toString());
      if (this.showWaitingDialog)
        activity.hideWaitingDialog();
      // Called before parsing, so the shipping request goes out even when the body below fails to
      // parse.
      activity.requestShippingCost();
      try
      {
        DJICreditModel.DJICreditsReturn creditsReturn = new Gson().fromJson(response.toString(), DJICreditModel.DJICreditsReturn.class);
        if ((creditsReturn != null) && (creditsReturn.isSuccess()))
        {
          activity.djiCreditModel = creditsReturn.getDJICredits();
          activity.updateDJICredits();
          return;
        }
        // Reached when parsing gave null or isSuccess was false; a server error message is
        // preferred over the generic string.
        if ((creditsReturn != null) && (creditsReturn.getError() != null))
        {
          ToastUtils.show(activity, creditsReturn.getError().getMessage());
          return;
        }
        ToastUtils.show(activity, R.string.dji_credit_request_failed);
        return;
      }
      catch (JsonSyntaxException syntaxException)
      {
        // Parse failures are only printed: unlike the network-error path, no toast is shown and
        // the credit views are not reset.
        syntaxException.printStackTrace();
        return;
      }
      catch (JsonParseException parseException)
      {
        parseException.printStackTrace();
      }
    }
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (!activity.isFinishing())
    {
      Ln.e("requestDJICredits onErrorResponse " + error.toString());
      if (this.showWaitingDialog)
        activity.hideWaitingDialog();
      ToastUtils.show(activity, R.string.dji_credit_request_failed);
      activity.resetCreditViews();
      activity.requestShippingCost();
    }
  }
}
