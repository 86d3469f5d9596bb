/*
 * Click handler that closes the alert dialog it was given when its view is tapped. It keeps the
 * comment callback and the dialog passed in at construction.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class TaskViewActivity$OnCommentBack$1
  implements View.OnClickListener
{
  final TaskViewActivity.OnCommentBack commentBack;
  final AlertDialog dialog;

  TaskViewActivity$OnCommentBack$1(TaskViewActivity.OnCommentBack commentBack, AlertDialog dialog)
  {
    this.commentBack = commentBack;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
