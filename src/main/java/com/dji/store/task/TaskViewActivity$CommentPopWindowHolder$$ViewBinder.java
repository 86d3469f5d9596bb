package com.dji.store.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * ButterKnife binder for the comment popup holder. Every view is required, so a layout missing any
 * of these ids throws during bind.
 */
public class TaskViewActivity$CommentPopWindowHolder$$ViewBinder<T extends TaskViewActivity.CommentPopWindowHolder>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    // The description strings only label error messages. castView reports a wrong view type with
    // that label rather than a bare ClassCastException.
    paramT.closeImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.imv_close, "field 'imvClose'"), R.id.imv_close, "field 'imvClose'"));
    paramT.avatarImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'"));
    paramT.userNameText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'"));
    paramT.ratingBar = ((RatingBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'"));
    paramT.inputCommentText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txt_input_comment, "field 'txtInputComment'"), R.id.txt_input_comment, "field 'txtInputComment'"));
    paramT.commentEditText = ((EditText)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.edit_txt_comment, "field 'editTxtComment'"), R.id.edit_txt_comment, "field 'editTxtComment'"));
    paramT.addImageButton = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.imv_add, "field 'imvAdd'"), R.id.imv_add, "field 'imvAdd'"));
    paramT.addImageText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txt_image_add, "field 'txtImageAdd'"), R.id.txt_image_add, "field 'txtImageAdd'"));
    paramT.doneButton = ((Button)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.btn_comment_done, "field 'btnCommentDone'"), R.id.btn_comment_done, "field 'btnCommentDone'"));
    paramT.commentImageGrid = ((GridView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.grid_view_comment_image, "field 'gridViewCommentImage'"), R.id.grid_view_comment_image, "field 'gridViewCommentImage'"));
  }
  
  /**
   * Every bound reference is cleared so the holder keeps no views after teardown. New fields must
   * be added to both bind and unbind.
   */
  public void unbind(T paramT)
  {
    paramT.closeImage = null;
    paramT.avatarImage = null;
    paramT.userNameText = null;
    paramT.ratingBar = null;
    paramT.inputCommentText = null;
    paramT.commentEditText = null;
    paramT.addImageButton = null;
    paramT.addImageText = null;
    paramT.doneButton = null;
    paramT.commentImageGrid = null;
  }
}
