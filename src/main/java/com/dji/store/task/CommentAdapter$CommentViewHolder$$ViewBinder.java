/*
 * Binds each widget of a comment row to the matching field of a CommentAdapter.CommentViewHolder,
 * and clears those fields again. bind looks up each view by its resource id in the source view,
 * casts it to the field's widget type and stores it in the holder. unbind nulls the same eight
 * fields, so the holder must not touch its views after that.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

public class CommentAdapter$CommentViewHolder$$ViewBinder<T extends CommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source, the row view passed to ButterKnife.bind from the
   * holder's constructor. If an id is missing from the layout, findRequiredView fails with an
   * error that quotes the text given here, instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_participant_avatar, "field 'mImvParticipantAvatar'");
    // castView checks the found view against the field's type. A layout change that swaps this
    // widget for another class therefore fails here at bind time, not later in getView.
    target.avatar = (CircleImageView) finder.castView(view, R.id.imv_participant_avatar, "field 'mImvParticipantAvatar'");
    view = finder.findRequiredView(source, R.id.txt_participant_name, "field 'mTxtParticipantName'");
    target.name = (TextView) finder.castView(view, R.id.txt_participant_name, "field 'mTxtParticipantName'");
    view = finder.findRequiredView(source, R.id.imv_user_verify, "field 'mImvUserVerify'");
    target.verifyIcon = (ImageView) finder.castView(view, R.id.imv_user_verify, "field 'mImvUserVerify'");
    view = finder.findRequiredView(source, R.id.txt_participant_rank, "field 'mTxtParticipantRank'");
    target.rank = (TextView) finder.castView(view, R.id.txt_participant_rank, "field 'mTxtParticipantRank'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment_time, "field 'mTxtParticipantCommentTime'");
    target.commentTime = (TextView) finder.castView(view, R.id.txt_participant_comment_time, "field 'mTxtParticipantCommentTime'");
    view = finder.findRequiredView(source, R.id.participant_rating_bar, "field 'mParticipantRatingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.participant_rating_bar, "field 'mParticipantRatingBar'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment, "field 'mTxtParticipantComment'");
    target.comment = (TextView) finder.castView(view, R.id.txt_participant_comment, "field 'mTxtParticipantComment'");
    view = finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'mGridViewCommentImage'");
    target.imageGrid = (GridView) finder.castView(view, R.id.grid_view_comment_image, "field 'mGridViewCommentImage'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views alive. Any later use
   * of these fields, such as from getView, would then hit null.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.verifyIcon = null;
    target.rank = null;
    target.commentTime = null;
    target.ratingBar = null;
    target.comment = null;
    target.imageGrid = null;
  }
}
