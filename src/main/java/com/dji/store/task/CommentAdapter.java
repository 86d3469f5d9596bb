/*
 * Feeds a list of comments to a list view, one row per comment, showing its text, rating, time,
 * author and attached pictures. getView reuses a row's holder from the row's tag and fills it from
 * the comment model and its commenter. It also wires clicks that open the commenter's user center,
 * or a picture viewer at the tapped index. setCommentsList swaps the whole list and refreshes the
 * view. The application object is fetched once in the constructor and is used to tell whether a
 * commenter is the current user.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private BaseApplication application;

    private List<CommentModel> commentsList;

    BaseActivity activity;

    /**
     * activity must be non-null: its application is read here straight away, and it also serves as
     * the context for inflating rows and starting screens.
     */
    public CommentAdapter(BaseActivity activity, List<CommentModel> comments) {
        this.activity = activity;
        this.commentsList = comments;
        this.application = this.activity.getBaseApplication();
    }


    /**
     * The given list is held by reference. notifyDataSetChanged makes the list view ask for count
     * and rows again.
     */
    public void setCommentsList(List<CommentModel> comments) {
        this.commentsList = comments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return commentsList == null ? 0 : commentsList.size();
    }

    @Override
    public CommentModel getItem(int position) {
        // Returns null for a null or empty list. Otherwise position must be in range, because
        // List.get throws for an index past the end.
        return (commentsList != null) && (commentsList.size() >= 1) ? commentsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A recycled row carries its holder in the tag, so views are looked up only when a new row
        // is inflated.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_comment_list, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final CommentModel item = getItem(position);
        if (item != null) {
            holder.comment.setText(item.getContent());
            holder.ratingBar.setRating(item.getSatisfaction_level());
            // The creation timestamp string is turned into a long by TimeUtils and then formatted
            // for display without the extra flag.
            long commentTime = TimeUtils.getTimeFrom8601UTC(item.getCreated_at());
            holder.commentTime.setText(TimeUtils.getDisplayTime(commentTime, false));
            final DjiUserModel user = item.getCommenter();
            if (user != null) {
                CommonFunction.showHeader(holder.avatar, user);
                holder.name.setText(user.getUserName());
                // For the current user the level comes from the application, and otherwise from
                // the commenter's model. Either way the rank reads "LV." followed by the level,
                // for example LV.3.
                if (this.application.isMyself(user)) {
                    holder.rank.setText("LV." + this.application.getUserLevel(user));
                } else {
                    holder.rank.setText("LV." + user.getLevel());
                }
                // The listener is replaced on every bind, so a recycled row opens the commenter it
                // now shows rather than an earlier one.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonFunction.startUserCenter(activity, user.getId(), user.isStore());
                    }
                });

                // Visibility is set in both branches because a recycled row may still carry the
                // previous row's icon state.
                if (user.isHaveIdentity()) {
                    holder.verifyIcon.setVisibility(View.VISIBLE);
                    holder.verifyIcon.setImageResource(R.mipmap.nearby_verify_user);
                } else {
                    holder.verifyIcon.setVisibility(View.GONE);
                }

                // This check runs after the identity check, so for a store the store icon wins,
                // the rank is hidden and the user name is overwritten with the store's name. In
                // that case getStore must return non-null.
                if (user.isStore()) {
                    holder.verifyIcon.setVisibility(View.VISIBLE);
                    holder.verifyIcon.setImageResource(R.mipmap.nearby_verify_store);
                    holder.rank.setVisibility(View.GONE);
                    holder.name.setText(user.getStore().getName());

                } else {
                    holder.rank.setVisibility(View.VISIBLE);
                }
            }
            // A new grid adapter is built on each bind. Tapping a picture opens the viewer on this
            // comment's full picture list, starting at the tapped grid position.
            if (item.getPictures() != null && item.getPictures().size() > 0) {
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageGrid.setAdapter(new PictureModelGridAdapter(activity, item.getPictures()));
                holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CommonFunction.startPicturesView(activity, item.getPictures(), position);
                    }
                });
            } else {
                holder.imageGrid.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Holds one row's views. The constructor fills the fields through ButterKnife.bind and the
     * matching view binder, which sets them directly, so they keep package access.
     */
    static class CommentViewHolder {
        @Bind(R.id.imv_participant_avatar)
        CircleImageView avatar;
        @Bind(R.id.txt_participant_name)
        TextView name;
        @Bind(R.id.imv_user_verify)
        ImageView verifyIcon;
        @Bind(R.id.txt_participant_rank)
        TextView rank;
        @Bind(R.id.txt_participant_comment_time)
        TextView commentTime;
        @Bind(R.id.participant_rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.txt_participant_comment)
        TextView comment;
        @Bind(R.id.grid_view_comment_image)
        GridView imageGrid;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
