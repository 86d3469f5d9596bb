/*
 * Handles the member-list reply for requestMemberList. On a reply, it hides the waiting dialog and
 * passes the raw text to processUserList for parsing. On a network failure, it shows the
 * get-failed toast, hides the dialog and switches to the network-error panel, where a tap retries
 * the request.
 */
package com.dji.store.message;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class MessageGroupMemberActivity$7 implements HttpRequest.HttpListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$7(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Object response) {
      this.handleFollowListResponse((JSONObject)response);
   }

   public void handleFollowListResponse(JSONObject response) {
      Ln.e("requestUserFollowList onResponse " + response.toString());
      // Skipped when the activity is finishing, so no views are updated on a closing screen.
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();
         this.activity.processUserList(response.toString());
      }

   }

   @Override
   public void onErrorResponse(VolleyError error) {
      Ln.e("requestUserFollowList onErrorResponse " + error.toString());
      if (!this.activity.isFinishing()) {
         ToastUtils.show(this.activity, this.activity.getString(R.string.get_failed));
         this.activity.hideWaitingDialog();
         this.activity.showErrorLayout(true, false);
      }

   }
}
