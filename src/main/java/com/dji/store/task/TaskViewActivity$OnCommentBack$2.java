/*
 * Click handler for the comment dialog's submit button. It reads the typed text and the star
 * rating from the dialog holder, and refuses the tap with a toast if either is missing. Otherwise
 * it builds a publish request for the activity's current task, addressed to the given user. It
 * then sends the request through CommonFunction.RequestCommentPublish. The callback passed with it
 * appends the returned comment to the activity's sponsor comment list and pushes that list to the
 * comment adapter. The callback also closes the dialog and hides the keyboard.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.CommentModel;
import com.dji.store.model.CommentPublishModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;

import java.util.ArrayList;

class TaskViewActivity$OnCommentBack$2
  implements View.OnClickListener
{
  final TaskViewActivity.OnCommentBack commentBack;
  final TaskViewActivity.CommentPopWindowHolder holder;
  final DjiUserModel userModel;
  final AlertDialog dialog;

  TaskViewActivity$OnCommentBack$2(TaskViewActivity.OnCommentBack commentBack,
      TaskViewActivity.CommentPopWindowHolder holder, DjiUserModel userModel, AlertDialog dialog)
  {
    this.commentBack = commentBack;
    this.holder = holder;
    this.userModel = userModel;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    String content = SystemUtils.checkEditText(this.holder.commentEditText);
    float rating = this.holder.ratingBar.getRating();
    // A rating of zero (no star set) or empty text stops here with a toast, and the dialog is left
    // open so the input can be corrected.
    if ((rating <= 0.0F) || (StringUtils.isEmpty(content)))
    {
      ToastUtils.show(this.commentBack.activity, R.string.please_input_comment);
      return;
    }
    // Without a target user nothing is sent and no message is shown.
    if (this.userModel != null)
    {
      CommentPublishModel publishModel = new CommentPublishModel();
      publishModel.setEvent_id(this.commentBack.activity.taskId);
      CommentPublishModel.CommentEntity commentEntity = new CommentPublishModel.CommentEntity();
      // The recipient is identified by the user's id converted to a string.
      commentEntity.setComment_to_id(String.valueOf(this.userModel.getId()));
      commentEntity.setContent(content);
      commentEntity.setSatisfaction_level(rating);
      publishModel.setComment(commentEntity);
      CommonFunction.OnCommentPublish onPublish = new CommonFunction.OnCommentPublish()
      {
        @Override
        public void onPublish(CommentModel commentModel)
        {
          // The list is created on first use so the add below works even when the activity holds
          // no comment list yet.
          if (commentBack.activity.sponsorComments == null) {
            commentBack.activity.sponsorComments = new ArrayList();
          }
          commentBack.activity.sponsorComments.add(commentModel);
          // The whole list is handed back to the adapter so the new comment shows up in the
          // displayed comments.
          commentBack.activity.coupleCommentAdapter.setSponsorCommentsList(commentBack.activity.sponsorComments);
          dialog.dismiss();
          SystemUtils.hideInputMethod(commentBack.activity, holder.commentEditText);
          SystemUtils.hideInputMethod(commentBack.activity, commentBack.activity.postTaskButton);
        }
      };
      // The task id is passed both inside the request model and as a separate argument.
      CommonFunction.RequestCommentPublish(this.commentBack.activity, publishModel, this.commentBack.activity.taskId, true, onPublish);
    }
  }
}
