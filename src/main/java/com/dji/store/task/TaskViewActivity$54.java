/*
 * Dialog click listener with an empty body; clicking it makes no call on the activity.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$54
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$54(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
