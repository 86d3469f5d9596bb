/*
 * Handles the reply to the quit-task request, which is sent after the user confirms the quit
 * dialog. On success it shows a toast, posts a TaskFollowRefreshEvent on the default EventBus, and
 * then leaves the group and closes the screen. A reply that carries an error shows the server's
 * message. Any other reply, and any network failure, shows the generic quit-failed text.
 */
package com.dji.store.message;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.model.BaseModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class MessageGroupMemberActivity$10 implements HttpRequest.HttpListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$10(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(Object response) {
      this.handleQuitResponse((JSONObject)response);
   }

   public void handleQuitResponse(JSONObject response) {
      Ln.e("onResponse " + response.toString());
      // If the activity is already finishing, the reply is dropped, so no dialog or toast is
      // touched on a closing screen.
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();
         try {
            Gson gson = new Gson();
            BaseModel taskModel = gson.fromJson(response.toString(), BaseModel.class);
            if (taskModel != null && taskModel.isSuccess()) {
               this.activity.showNotifyToast(R.string.nearby_members_quit_success);
               EventBus.getDefault().post(new TaskFollowRefreshEvent());
               this.activity.quitGroupAndFinish();
            } else if (taskModel != null && taskModel.getError() != null) {
               this.activity.showNotifyToast(taskModel.getError().getMessage());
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
      Ln.e("onErrorResponse " + error.toString());
      if (!this.activity.isFinishing()) {
         this.activity.hideWaitingDialog();
         this.activity.showNotifyToast(R.string.nearby_members_quit_failed);
      }

   }
}
