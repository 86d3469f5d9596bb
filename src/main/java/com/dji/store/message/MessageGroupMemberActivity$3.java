/*
 * Mute toggle handler. The ToggleButton has already flipped when onClick runs, so checked means
 * muted, and the request sends allowPush as the negation of that state. The tap is then logged to
 * analytics.
 */
package com.dji.store.message;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class MessageGroupMemberActivity$3 implements View.OnClickListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$3(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.requestSetGroupPush(this.activity.taskId, !this.activity.toggleBtnPush.isChecked());
      MobclickAgent.onEvent(this.activity, "click_fly_chat_mute");
   }
}
