/*
 * Receives the outcome of the category request for CategoryListActivity. On success it hides the
 * waiting dialog and hands the JSON text to parseCategory; on failure it logs, shows a toast and
 * hides the dialog.
 */
package com.dji.store.store;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class CategoryListActivity$3 implements HttpRequest.HttpListener {
  final CategoryListActivity activity;

  CategoryListActivity$3(CategoryListActivity activity) {
    this.activity = activity;
  }

  @Override public void onResponse(Object response) {
    handleResponse((JSONObject) response);
  }

  @Override public void onErrorResponse(VolleyError error) {
    // Both paths do nothing once the activity is finishing, so no toast or dialog work reaches a
    // screen that is closing.
    if (!activity.isFinishing()) {
      Ln.e("getCategory onErrorResponse " + error.toString());
      ToastUtils.show(activity, R.string.request_category_failed);
      activity.hideWaitingDialog();
    }
  }

  public void handleResponse(JSONObject response) {
    if (!activity.isFinishing()) {
      activity.hideWaitingDialog();
      Ln.e("getCategory onResponse " + response.toString());
      activity.parseCategory(response.toString());
    }
  }
}
