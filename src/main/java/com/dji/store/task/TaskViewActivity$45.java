/*
 * Click listener that opens UserFeedbackActivity in report mode for the current task, then
 * dismisses the dialog it was created with.
 */
package com.dji.store.task;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dji.store.account.UserFeedbackActivity;

class TaskViewActivity$45
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  final AlertDialog dialog;
  
  TaskViewActivity$45(TaskViewActivity paramTaskViewActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramTaskViewActivity;
    this.dialog = paramAlertDialog;
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, UserFeedbackActivity.class);
    // Only the feedback type and the task id are passed here; the cancel feedback path also sends
    // a sponsor flag.
    localIntent.putExtra("feedback_type", "feedback_type_report");
    localIntent.putExtra("task_id", this.activity.taskId);
    this.activity.startActivity(localIntent);
    this.dialog.dismiss();
  }
}
