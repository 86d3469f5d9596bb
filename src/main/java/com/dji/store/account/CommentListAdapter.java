/*
 * Renders comments as RecyclerView rows showing the commenter's avatar, name, level, time, star
 * rating, text and pictures. The list comes from the constructor or setTaskModelList. getItemCount
 * and getItem read it, and onBindViewHolder passes each item to bindDetail, which fills a
 * CommentDetailViewHolder made by onCreateViewHolder. Avatar taps open the commenter's user
 * center, and picture taps open a picture viewer at the tapped index.
 */
package com.dji.store.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.CommentModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {
    /**
     * This is the only view type. getItemViewType is not overridden, so every row reports 0 and
     * gets the detail layout.
     */
    private static final int DETAIL_VIEW_TYPE = 0;

    BaseActivity activity;

    private List<CommentModel> comments;
    private BaseApplication application;

    public CommentListAdapter(BaseActivity activity, List<CommentModel> comments) {
        this.activity = activity;
        this.comments = comments;
        // Kept so that bindDetail can decide where the shown level comes from.
        this.application = this.activity.getBaseApplication();
    }

    public void setTaskModelList(List<CommentModel> comments) {
        this.comments = comments;
        // Refreshes every row because no per-item change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        switch (viewType) {
            case DETAIL_VIEW_TYPE:
                // Inflating with the parent but attachToRoot false applies the RecyclerView's
                // layout params without adding the view; RecyclerView attaches it itself.
                holder = new CommentDetailViewHolder(inflater.inflate(R.layout.item_user_center_comment_detail, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CommentDetailViewHolder.
        bindDetail((CommentDetailViewHolder) holder, getItem(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public CommentModel getItem(int position) {
        // A null or empty list gives null rather than an index error; otherwise position must be
        // in range.
        return comments == null || comments.size() == 0 ? null : comments.get(position);
    }

    /**
     * Bind detail view
     */
    private void bindDetail(CommentDetailViewHolder holder, CommentModel comment) {
        final DjiUserModel commenter = comment.getCommenter();
        // The row's views are only updated when the comment has a commenter; otherwise the row is hidden.
        holder.itemView.setVisibility(commenter != null ? View.VISIBLE : View.GONE);
        if (commenter != null) {
            CommonFunction.showHeader(holder.userHeader, commenter);
            CommonFunction.setDjiMinute(activity, holder.taskTimeText, comment.getCreated_at());
            holder.userName.setText(commenter.getUserName());

            if (application.isMyself(commenter)) {
                // When application.isMyself accepts the commenter, the level comes from
                // application.getUserLevel; otherwise it comes from the model's getLevel. Both
                // print as LV. plus the number, e.g. LV.3.
                holder.userLevelText.setText("LV." + application.getUserLevel(commenter));
            } else {
                holder.userLevelText.setText("LV." + commenter.getLevel());
            }

            // Blank content hides the text view. It is made visible again explicitly because a
            // recycled holder may still be GONE from an earlier row.
            if (StringUtils.isBlank(comment.getContent())) {
                holder.commentText.setVisibility(View.GONE);
            } else {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setText(comment.getContent());
            }

            // Setting the listener on every bind replaces any listener from the holder's previous
            // row, so a tap opens this row's commenter.
            holder.userHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.startUserCenter(activity, commenter.getId(), commenter.isStore());
                }
            });

            holder.ratingBar.setRating(comment.getSatisfaction_level());

            final List<PictureModel> pictures = comment.getPictures();
            // Rows without pictures hide the grid. Otherwise each bind sets a fresh grid adapter
            // and click listener for this row's pictures, passing the tapped position so the
            // viewer opens on that picture.
            if (pictures == null || pictures.size() == 0) {
                holder.pictureGrid.setVisibility(View.GONE);
            } else {
                holder.pictureGrid.setVisibility(View.VISIBLE);
                PictureModelGridAdapter adapter = new PictureModelGridAdapter(activity, pictures);
                holder.pictureGrid.setAdapter(adapter);
                holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CommonFunction.startPicturesView(activity, pictures, position);
                    }
                });
            }

        }
    }

    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the annotated fields from
     * the inflated row.
     */
    static class CommentDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imv_user_header)
        CircleImageView userHeader;
        @Bind(R.id.txt_user_name)
        TextView userName;
        @Bind(R.id.imv_user_verify)
        ImageView userVerify;
        @Bind(R.id.txt_user_level)
        TextView userLevelText;
        @Bind(R.id.txt_task_time)
        TextView taskTimeText;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.txt_item_comment)
        TextView commentText;
        @Bind(R.id.grid_view)
        CustomGridView pictureGrid;

        CommentDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
