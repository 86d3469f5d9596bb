/*
 * Dialog click listener whose onClick is empty, so pressing it leaves the activity untouched.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$49
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$49(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
