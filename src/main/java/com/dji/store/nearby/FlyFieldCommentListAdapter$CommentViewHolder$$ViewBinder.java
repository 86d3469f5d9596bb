/*
 * Copies views from a comment row's layout into the fields of a CommentViewHolder, and clears
 * those fields again. bind looks up each of the eight ids in the source view and stores the result
 * in the matching holder field, casting it to that field's declared type where the field is more
 * specific than View; unbind nulls the same eight fields.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;

public class FlyFieldCommentListAdapter$CommentViewHolder$$ViewBinder<T extends FlyFieldCommentListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source; the string is the field description
    // used in that failure message.
    view = finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'");
    target.imvAvatar = finder.castView(view, R.id.imv_avatar, "field 'imvAvatar'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_favor_count, "field 'txtFavorCount'");
    target.txtFavorCount = finder.castView(view, R.id.txt_favor_count, "field 'txtFavorCount'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'gridViewCommentImage'");
    target.gridViewCommentImage = finder.castView(view, R.id.grid_view_comment_image, "field 'gridViewCommentImage'");
    view = finder.findRequiredView(source, R.id.txt_post_time, "field 'txtPostTime'");
    target.txtPostTime = finder.castView(view, R.id.txt_post_time, "field 'txtPostTime'");
    // lineTop and line are declared as plain View, so the lookup result is stored without a cast.
    view = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineTop = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls the same fields bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.imvAvatar = null;
    target.txtUserName = null;
    target.txtFavorCount = null;
    target.txtComment = null;
    target.gridViewCommentImage = null;
    target.txtPostTime = null;
    target.lineTop = null;
    target.line = null;
  }
}
