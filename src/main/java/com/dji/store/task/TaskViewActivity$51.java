/*
 * Dialog click listener with an empty onClick; the stored activity is never touched when it fires.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$51
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$51(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
