/*
 * Dialog click listener with an empty onClick; it holds the activity but takes no action when
 * pressed.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$47
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$47(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
