/*
 * Handles the reply to requestSetGroupPush, which is sent when the mute toggle is tapped. On
 * success it replaces pushModel with the server's settings, syncs the toggle to them, posts a
 * GroupPushSetEvent carrying the session id and the new allow flag, and shows a success toast. An
 * error body, an unknown reply or a network failure shows a failure toast and calls restoreToggle
 * to undo the tap on screen.
 */
package com.dji.store.message;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.GroupPushSetEvent;
import com.dji.store.model.MessageGroupPushModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class MessageGroupMemberActivity$9 implements HttpRequest.HttpListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$9(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Object response) {
      this.handleSetPushResponse((JSONObject)response);
   }

   public void handleSetPushResponse(JSONObject response) {
      Ln.e("requtsSetGroupPushStatus onResponse " + response.toString());
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();

         try {
            Gson gson = new Gson();
            MessageGroupPushModel.GroupPushModel pushModel = gson.fromJson(response.toString(), MessageGroupPushModel.GroupPushModel.class);
            if (pushModel != null && pushModel.isSuccess()) {
               this.activity.pushModel = pushModel.getData();
               // The toggle is set from the server's answer, not from the tap. If the server kept
               // the old value, the button flips back.
               this.activity.toggleBtnPush.setChecked(!this.activity.pushModel.isAllow_push_notification());
               EventBus.getDefault().post(new GroupPushSetEvent(this.activity.sessionId, this.activity.pushModel.isAllow_push_notification()));
               ToastUtils.show(this.activity, this.activity.getString(R.string.set_success));
            } else if (pushModel != null && pushModel.getError() != null) {
               this.restoreToggle();
               ToastUtils.show(this.activity, pushModel.getError().getMessage());
            } else {
               this.restoreToggle();
               ToastUtils.show(this.activity, this.activity.getString(R.string.set_failed));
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
      Ln.e("requtsSetGroupPushStatus onErrorResponse " + error.toString());
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();
         this.restoreToggle();
         ToastUtils.show(this.activity, this.activity.getString(R.string.set_failed));
      }

   }

   /**
    * Sets the toggle back to the last state the server reported, where checked means notifications
    * are off. If the status query never succeeded, pushModel is null and the toggle keeps the
    * user's tap.
    */
   private void restoreToggle() {
      if (this.activity.pushModel != null) {
         this.activity.toggleBtnPush.setChecked(!this.activity.pushModel.isAllow_push_notification());
      }
   }
}
