/*
 * Dialog click listener that asks the activity to cancel the task, passing a fixed literal string
 * to cancelTask.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$48
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$48(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.cancelTask("取消");
  }
}
