/*
 * Binds the seven views of a user row (avatar, name, title, rank, rating bar, comment count and
 * the clickable row layout) into a UserViewHolder, and sets them back to null on unbind. Each view
 * is found by id in the row view, then cast to its field type. The quoted description names the
 * field in ButterKnife's error if a view is missing. The UserViewHolder constructor starts this
 * through ButterKnife.bind(this, itemView).
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

public class UserFollowListAdapter$UserViewHolder$$ViewBinder<T extends UserFollowListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in item_nearby_user_follow, the layout the adapter inflates for user rows.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.imvUserHeader = (CircleImageView) finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = (TextView) finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'");
    target.txtUserTitle = (TextView) finder.castView(view, R.id.txt_user_title, "field 'txtUserTitle'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'");
    target.txtUserRank = (TextView) finder.castView(view, R.id.txt_user_rank, "field 'txtUserRank'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'");
    target.txtCommentCount = (TextView) finder.castView(view, R.id.txt_comment_count, "field 'txtCommentCount'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'layoutUser'");
    target.layoutUser = (LinearLayout) finder.castView(view, R.id.layout_user, "field 'layoutUser'");
  }

  /**
   * Clears all seven references so the holder no longer keeps its row's views.
   */
  @Override public void unbind(T target) {
    target.imvUserHeader = null;
    target.txtUserName = null;
    target.txtUserTitle = null;
    target.txtUserRank = null;
    target.ratingBar = null;
    target.txtCommentCount = null;
    target.layoutUser = null;
  }
}
