/*
 * Connects the five views of one message row to a CommentViewHolder and releases them again. bind
 * looks up each view by resource id in the source row view and casts it to the field's type.
 * unbind nulls the same fields, so the holder no longer references the row's views.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

public class EventMessageAdapter$CommentViewHolder$$ViewBinder<T extends EventMessageAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field text only appears in
        // that failure's message, so the row layout must contain all five ids.
        view = (View) finder.findRequiredView(source, R.id.imv_participant_avatar, "field 'mImvParticipantAvatar'");
        target.avatar = (CircleImageView) finder.castView(view, R.id.imv_participant_avatar, "field 'mImvParticipantAvatar'");
        view = (View) finder.findRequiredView(source, R.id.txt_participant_name, "field 'mTxtParticipantName'");
        target.name = (TextView) finder.castView(view, R.id.txt_participant_name, "field 'mTxtParticipantName'");
        view = (View) finder.findRequiredView(source, R.id.imv_user_verify, "field 'mImvUserVerify'");
        target.verify = (ImageView) finder.castView(view, R.id.imv_user_verify, "field 'mImvUserVerify'");
        view = (View) finder.findRequiredView(source, R.id.txt_participant_comment_time, "field 'mTxtParticipantCommentTime'");
        target.time = (TextView) finder.castView(view, R.id.txt_participant_comment_time, "field 'mTxtParticipantCommentTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_participant_comment, "field 'mTxtParticipantComment'");
        target.comment = (TextView) finder.castView(view, R.id.txt_participant_comment, "field 'mTxtParticipantComment'");
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.name = null;
        target.verify = null;
        target.time = null;
        target.comment = null;
    }
}
