/*
 * Click listener for a dialog button that edits the task: a task whose type is "fly_together" goes
 * straight to openEditTask, and any other task goes through confirmModifyTask. The dialog is
 * dismissed in both cases.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class TaskViewActivity$44
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  final AlertDialog dialog;
  
  TaskViewActivity$44(TaskViewActivity paramTaskViewActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramTaskViewActivity;
    this.dialog = paramAlertDialog;
  }
  
  public void onClick(View paramView)
  {
    // Calling equals on the literal means a null taskType takes the confirmModifyTask branch
    // instead of throwing.
    if ("fly_together".equals(this.activity.taskType)) {
      this.activity.openEditTask();
    } else {
      this.activity.confirmModifyTask();
    }
    this.dialog.dismiss();
  }
}
