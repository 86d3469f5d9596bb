/*
 * No-op dialog click listener tied to a comment image click callback; it keeps the callback but
 * takes no action when pressed.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class TaskViewActivity$CommentImageClickCallback$1
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity.CommentImageClickCallback callback;
  
  TaskViewActivity$CommentImageClickCallback$1(TaskViewActivity.CommentImageClickCallback paramCommentImageClickCallback)
  {
    this.callback = paramCommentImageClickCallback;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
