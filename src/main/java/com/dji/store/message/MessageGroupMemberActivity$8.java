/*
 * Handles the reply to the push-status query that processUserList sends once members are shown. On
 * success it stores the returned settings in the activity's pushModel. It then sets the mute
 * toggle to the inverse of allow_push_notification, so allowed notifications show as unchecked. An
 * error body or an unknown reply only shows a toast and leaves pushModel unchanged.
 */
package com.dji.store.message;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.MessageGroupPushModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class MessageGroupMemberActivity$8 implements HttpRequest.HttpListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$8(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Object response) {
      this.handlePushStatusResponse((JSONObject)response);
   }

   public void handlePushStatusResponse(JSONObject response) {
      Ln.e("requestGroupPushStatus onResponse " + response.toString());
      // This query runs without a waiting dialog, so unlike the other handlers there is nothing to
      // hide here.
      if (!this.activity.isFinishing()) {
         try {
            Gson gson = new Gson();
            MessageGroupPushModel.GroupPushModel pushModel = gson.fromJson(response.toString(), MessageGroupPushModel.GroupPushModel.class);
            if (pushModel != null && pushModel.isSuccess()) {
               // pushModel is shared with the set-push handler, which uses it to put the toggle
               // back when a change fails.
               this.activity.pushModel = pushModel.getData();
               this.activity.toggleBtnPush.setChecked(!this.activity.pushModel.isAllow_push_notification());
            } else if (pushModel != null && pushModel.getError() != null) {
               ToastUtils.show(this.activity, pushModel.getError().getMessage());
            } else {
               ToastUtils.show(this.activity, this.activity.getString(R.string.get_failed));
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
      Ln.e("requestGroupPushStatus onErrorResponse " + error.toString());
      if (!this.activity.isFinishing()) {
         ToastUtils.show(this.activity, this.activity.getString(R.string.get_failed));
      }

   }
}
