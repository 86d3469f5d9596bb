/*
 * Opens the task detail screen when the task-detail row is tapped. It passes the task id and
 * whether the task type equals "fly_together", as reported by isFlyersTask.
 */
package com.dji.store.message;

import android.view.View;

import com.dji.store.common.CommonFunction;

class MessageGroupMemberActivity$2 implements View.OnClickListener {
   final MessageGroupMemberActivity activity;

   MessageGroupMemberActivity$2(MessageGroupMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CommonFunction.startTaskDetail(this.activity, this.activity.taskId, this.activity.isFlyersTask());
   }
}
