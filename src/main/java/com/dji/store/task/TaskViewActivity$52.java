/*
 * Dialog click listener that does nothing on click, although it keeps a reference to the activity.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$52
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$52(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
