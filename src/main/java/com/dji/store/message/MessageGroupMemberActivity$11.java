/*
 * Handles the reply to the delete request that removes the user's interest in the task, sent by
 * requestCancelInterest. The flow matches the quit-task handler, except that success posts no
 * follow-refresh event. Success shows a toast and calls quitGroupAndFinish, an error body shows
 * the server's message, and any other body or a network failure shows the quit-failed text.
 */
package com.dji.store.message;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.BaseModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class MessageGroupMemberActivity$11 implements HttpRequest.HttpListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$11(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Object response) {
      this.handleQuitGroupResponse((JSONObject)response);
   }

   public void handleQuitGroupResponse(JSONObject response) {
      Ln.e("requestQuitGroup onResponse " + response.toString());
      // Replies that arrive after the activity has started finishing are ignored.
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();

         try {
            Gson gson = new Gson();
            BaseModel baseModel = gson.fromJson(response.toString(), BaseModel.class);
            // Success needs both a parsed model and isSuccess. A null model, which Gson returns
            // for an empty body, falls through to the generic failure toast.
            if (baseModel != null && baseModel.isSuccess()) {
               this.activity.showNotifyToast(R.string.nearby_members_quit_success);
               this.activity.quitGroupAndFinish();
            } else if (baseModel != null && baseModel.getError() != null) {
               this.activity.showNotifyToast(baseModel.getError().getMessage());
            } else {
               this.activity.showNotifyToast(R.string.nearby_members_quit_failed);
            }
         } catch (JsonSyntaxException e) {
            e.printStackTrace();
         } catch (JsonParseException e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onErrorResponse(VolleyError error) {
      Ln.e("requestQuitGroup onErrorResponse " + error.toString());
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();
         this.activity.showNotifyToast(R.string.nearby_members_quit_failed);
      }

   }
}
