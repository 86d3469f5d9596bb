/*
 * Dialog click listener that sends the user into the activity's task editing flow through
 * openEditTask.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$53
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$53(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.openEditTask();
  }
}
