/*
 * Click listener that only dismisses its dialog; onClick never uses the stored activity reference.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class TaskViewActivity$46
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  final AlertDialog dialog;
  
  TaskViewActivity$46(TaskViewActivity paramTaskViewActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramTaskViewActivity;
    this.dialog = paramAlertDialog;
  }
  
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
