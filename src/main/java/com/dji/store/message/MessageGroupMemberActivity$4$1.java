/*
 * Positive button of the quit confirmation dialog. Through the enclosing quit listener it reaches
 * the activity, records the quit click with analytics, and sends the quit-task request for the
 * activity's task with an empty reason string.
 */
package com.dji.store.message;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class MessageGroupMemberActivity$4$1 implements DialogInterface.OnClickListener {
   final MessageGroupMemberActivity$4 quitListener;

   MessageGroupMemberActivity$4$1(MessageGroupMemberActivity$4 quitListener) {
      this.quitListener = quitListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      MobclickAgent.onEvent(this.quitListener.activity, "click_fly_quit");
      this.quitListener.activity.requestQuitTask(this.quitListener.activity.taskId, "");
   }
}
