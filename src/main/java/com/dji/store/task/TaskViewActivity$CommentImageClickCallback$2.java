/*
 * Dialog click listener that deletes one picked comment image at the stored position and pushes
 * the shorter list back into the image adapter.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.view.View;

class TaskViewActivity$CommentImageClickCallback$2
  implements DialogInterface.OnClickListener
{
  final TaskViewActivity.CommentImageClickCallback callback;
  /**
   * Position in commentImageUris; it must still be in range when the click arrives, or remove
   * throws IndexOutOfBoundsException.
   */
  final int index;
  
  TaskViewActivity$CommentImageClickCallback$2(TaskViewActivity.CommentImageClickCallback paramCommentImageClickCallback, int paramInt)
  {
    this.callback = paramCommentImageClickCallback;
    this.index = paramInt;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // With an int argument, List.remove deletes by position, not by value, so the entry at index
    // goes.
    this.callback.activity.commentImageUris.remove(this.index);
    // The adapter gets the same list again after the removal, so the grid shows the new contents.
    this.callback.activity.commentImageAdapter.setImageList(this.callback.activity.commentImageUris);
    // With no images left, the grid is hidden and the add button and hint return.
    if (this.callback.activity.commentImageUris.size() < 1)
    {
      this.callback.activity.commentPopHolder.addImageButton.setVisibility(View.VISIBLE);
      this.callback.activity.commentPopHolder.addImageText.setVisibility(View.VISIBLE);
      this.callback.activity.commentPopHolder.commentImageGrid.setVisibility(View.GONE);
    }
  }
}
