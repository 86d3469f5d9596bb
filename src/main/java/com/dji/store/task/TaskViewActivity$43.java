/*
 * Click listener for a dialog button that asks the activity to delete the task through
 * confirmDeleteTask, then dismisses the dialog it was given.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class TaskViewActivity$43
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  final AlertDialog dialog;
  
  TaskViewActivity$43(TaskViewActivity paramTaskViewActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramTaskViewActivity;
    this.dialog = paramAlertDialog;
  }
  
  public void onClick(View paramView)
  {
    this.activity.confirmDeleteTask();
    this.dialog.dismiss();
  }
}
