/*
 * Receives the reply to the credit records request made in loadCreditRecords. Both the success
 * path and the error path first check that the activity is not finishing, so a reply that arrives
 * after the user has left does not touch the dialog or the views. Otherwise each path hides the
 * waiting dialog. Success passes the JSON text on for parsing, and an error shows a failure toast.
 */
package com.dji.store.account;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class UserStoreActivity$6 implements HttpRequest.HttpListener {
  final UserStoreActivity activity;

  UserStoreActivity$6(UserStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    handleCreditRecords((JSONObject) response);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Ln.e("requestCreditRecords onErrorResponse " + error.toString());
    if (!activity.isFinishing()) {
      activity.hideWaitingDialog();
      ToastUtils.show(activity, activity.getString(R.string.dji_credits_records_request_failed));
    }
  }

  public void handleCreditRecords(JSONObject response) {
    Ln.e("requestCreditRecords onResponse " + response.toString());
    if (!activity.isFinishing()) {
      activity.hideWaitingDialog();
      activity.handleCreditsResponse(response.toString());
    }
  }
}
