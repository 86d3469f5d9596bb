/*
 * ButterKnife binder for the comment pop-up holder. bind looks up ten views by resource id in the
 * given source and stores them in the holder's fields, and unbind sets the same ten fields back to
 * null. bind must run before those fields are read, or they stay null.
 */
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

public class TaskViewActivity$CommentPopWindowHolder$$ViewBinder<T extends TaskViewActivity.CommentPopWindowHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws when an id is absent from the source, and its message quotes the field
   * description. Every one of these ten views must therefore exist in the source.
   */
  public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    // castView casts each view to the widget class written in front of it; a view of another class
    // makes it throw, again naming the field.
    paramT.a = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.imv_close, "field 'imvClose'"), R.id.imv_close, "field 'imvClose'"));
    paramT.b = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'"));
    paramT.c = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'"));
    paramT.d = ((RatingBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'"));
    paramT.e = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txt_input_comment, "field 'txtInputComment'"), R.id.txt_input_comment, "field 'txtInputComment'"));
    paramT.f = ((EditText)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.edit_txt_comment, "field 'editTxtComment'"), R.id.edit_txt_comment, "field 'editTxtComment'"));
    paramT.g = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.imv_add, "field 'imvAdd'"), R.id.imv_add, "field 'imvAdd'"));
    paramT.h = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txt_image_add, "field 'txtImageAdd'"), R.id.txt_image_add, "field 'txtImageAdd'"));
    paramT.i = ((Button)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.btn_comment_done, "field 'btnCommentDone'"), R.id.btn_comment_done, "field 'btnCommentDone'"));
    paramT.j = ((GridView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.grid_view_comment_image, "field 'gridViewCommentImage'"), R.id.grid_view_comment_image, "field 'gridViewCommentImage'"));
  }
  
  public void unbind(T paramT)
  {
    // Nulling all ten fields drops the holder's references to the views, even while the holder
    // itself stays alive.
    paramT.a = null;
    paramT.b = null;
    paramT.c = null;
    paramT.d = null;
    paramT.e = null;
    paramT.f = null;
    paramT.g = null;
    paramT.h = null;
    paramT.i = null;
    paramT.j = null;
  }
}
