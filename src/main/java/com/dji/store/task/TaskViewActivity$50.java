/*
 * Dialog click listener that opens UserFeedbackActivity for a cancellation, passing the task id,
 * whether the user is the sponsor, and the cancel feedback type.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.dji.store.account.UserFeedbackActivity;

class TaskViewActivity$50
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$50(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, UserFeedbackActivity.class);
    localIntent.putExtra("task_id", this.activity.taskId);
    // isSponsor is read when the button is pressed, so the extra reflects the activity's state at
    // that moment.
    localIntent.putExtra("task_is_sponsor", this.activity.isSponsor());
    localIntent.putExtra("feedback_type", "feedback_type_cancel");
    this.activity.startActivity(localIntent);
  }
}
