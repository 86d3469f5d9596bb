/*
 * Retry handler for the network-error panel. A tap shows the waiting dialog and asks again for the
 * first page of members, which is the same request initData sends.
 */
package com.dji.store.message;

import android.view.View;

class MessageGroupMemberActivity$1 implements View.OnClickListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$1(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showWaitingDialog();
      this.activity.requestMemberList(this.activity.taskId, null, 0, 12);
   }
}
