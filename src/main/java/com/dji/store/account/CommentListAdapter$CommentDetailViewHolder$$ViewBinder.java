/*
 * Fills the eight view fields of a comment row holder by id from its item view, and sets them back
 * to null on unbind. ButterKnife.bind in the holder constructor drives bind, with the inflated row
 * as the source.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;

public class CommentListAdapter$CommentDetailViewHolder$$ViewBinder<T extends CommentListAdapter.CommentDetailViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the layout lacks the id, binding throws and the row cannot
        // be built. The quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
        // castView casts the found view to the field's declared type, here a CircleImageView, and
        // fails with the same field description on a type mismatch.
        target.userHeader = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
        view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
        target.userName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
        view = finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'");
        target.userVerify = finder.castView(view, R.id.imv_user_verify, "field 'imvUserVerify'");
        view = finder.findRequiredView(source, R.id.txt_user_level, "field 'txtUserLevel'");
        target.userLevelText = finder.castView(view, R.id.txt_user_level, "field 'txtUserLevel'");
        view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
        target.taskTimeText = finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
        view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.txt_item_comment, "field 'txtItemComment'");
        target.commentText = finder.castView(view, R.id.txt_item_comment, "field 'txtItemComment'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        // The picture grid field is a CustomGridView, so the row layout must supply a view of that
        // type under grid_view.
        target.pictureGrid = finder.castView(view, R.id.grid_view, "field 'gridView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row's views.
        target.userHeader = null;
        target.userName = null;
        target.userVerify = null;
        target.userLevelText = null;
        target.taskTimeText = null;
        target.ratingBar = null;
        target.commentText = null;
        target.pictureGrid = null;
    }
}
