/*
 * Negative button of the quit confirmation dialog. Its onClick does nothing, so declining sends no
 * request and leaves the screen as it was.
 */
package com.dji.store.message;

import android.content.DialogInterface;

class MessageGroupMemberActivity$4$2 implements DialogInterface.OnClickListener {
   final MessageGroupMemberActivity$4 quitListener;

   MessageGroupMemberActivity$4$2(MessageGroupMemberActivity$4 quitListener) {
      this.quitListener = quitListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
