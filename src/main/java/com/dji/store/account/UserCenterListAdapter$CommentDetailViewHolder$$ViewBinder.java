/*
 * Copies the eight views of one inflated comment-detail layout into the matching fields of a
 * CommentDetailViewHolder, and clears those fields again on unbind.
 * UserCenterListAdapter.bindCommentData creates one CommentDetailViewHolder per comment it shows,
 * and that holder's constructor runs this binding through ButterKnife.bind.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$CommentDetailViewHolder$$ViewBinder<T extends UserCenterListAdapter.CommentDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent from source, and each cast fails if the view does not
   * fit the field's declared type, so a layout change shows up as soon as a comment is bound. The
   * quoted names only feed error messages and need not match the field names they describe.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.headerImage = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userNameText = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'");
    target.verifyImage = finder.castView(view, R.id.imv_user_verify, "field 'imvUserVerify'");
    view = finder.findRequiredView(source, R.id.txt_user_level, "field 'txtUserLevel'");
    target.levelText = finder.castView(view, R.id.txt_user_level, "field 'txtUserLevel'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
    target.timeText = finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.txt_item_comment, "field 'txtItemComment'");
    target.contentText = finder.castView(view, R.id.txt_item_comment, "field 'txtItemComment'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.pictureGrid = finder.castView(view, R.id.grid_view, "field 'gridView'");
  }

  /**
   * Sets every field that bind assigned back to null, so the holder no longer references the
   * inflated views.
   */
  @Override public void unbind(T target) {
    target.headerImage = null;
    target.userNameText = null;
    target.verifyImage = null;
    target.levelText = null;
    target.timeText = null;
    target.ratingBar = null;
    target.contentText = null;
    target.pictureGrid = null;
  }
}
