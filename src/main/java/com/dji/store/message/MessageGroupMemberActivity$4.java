/*
 * Quit button handler. Instead of quitting at once, it opens a confirmation dialog with no title,
 * the quit tip as its message, and yes/no buttons. Both button listeners receive this object so
 * they can reach the activity.
 */
package com.dji.store.message;

import android.view.View;

import com.dji.store.R;

class MessageGroupMemberActivity$4 implements View.OnClickListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$4(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.showAlertDialog("", this.activity.getString(R.string.nearby_members_quit_tips), this.activity.getString(R.string.yes),
              new MessageGroupMemberActivity$4$1(this), this.activity.getString(R.string.no),
              new MessageGroupMemberActivity$4$2(this));
   }
}
