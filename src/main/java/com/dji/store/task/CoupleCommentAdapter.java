/*
 * Fills a list with one row per participant comment, and under each row shows either the sponsor's
 * answer to that participant or an entry for writing one. getView builds rows from recycled views
 * and keeps the CommentViewHolder in each view's tag. findSponsorComment links the two lists by
 * matching the commenter's id against each sponsor comment's comment_to id. Both lists are
 * replaced through setters that refresh the list. Taps on the reply entry go to the
 * OnCommentClickListener together with the commenter.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dji.store.view.CustomGridView;

import java.util.List;

public class CoupleCommentAdapter extends BaseAdapter {
    /**
     * Sponsor comments never become rows of their own; they are only searched while a
     * participant's row is drawn.
     */
    private List<CommentModel> sponsorCommentsList;
    private List<CommentModel> participantCommentsList;
    private int commentType;
    BaseActivity activity;
    private BaseApplication application;
    OnCommentClickListener onCommentClickListener;

    public CoupleCommentAdapter(BaseActivity activity, List<CommentModel> sponsorCommentsList,
                                List<CommentModel> participantCommentsList, int commentType) {
        this.activity = activity;
        this.sponsorCommentsList = sponsorCommentsList;
        this.participantCommentsList = participantCommentsList;
        this.commentType = commentType;
        application = activity.getBaseApplication();
    }

    public void setSponsorCommentsList(List<CommentModel> list) {
        sponsorCommentsList = list;
        notifyDataSetChanged();
    }

    public void setParticipantCommentsList(List<CommentModel> list) {
        participantCommentsList = list;
        notifyDataSetChanged();
    }

    public OnCommentClickListener getOnCommentClickListener() {
        return onCommentClickListener;
    }

    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        onCommentClickListener = commentClickListener;
    }

    /**
     * Only participant comments count as rows, so a null or empty participant list shows nothing
     * even when sponsor comments exist.
     */
    @Override
    public int getCount() {
        return participantCommentsList == null ? 0 : participantCommentsList.size();
    }

    @Override
    public CommentModel getItem(int position) {
        // Returns null for a null or empty list, which getView treats as nothing to draw.
        return participantCommentsList == null || participantCommentsList.size() < 1 ? null
                : participantCommentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        // A row is inflated only when the list offers no old view to reuse, and the holder kept in
        // the tag avoids repeating the view lookups.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_multi_comment, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Rows are reused, so every widget below is set on both sides of each choice; an unset
        // visibility or text would keep the value from the comment that used this row before.
        final CommentModel item = getItem(position);
        if (item != null) {
            final DjiUserModel commenter = item.getCommenter();
            CommonFunction.showHeader(holder.userHeader, commenter);
            holder.userName.setText(commenter.getUserName());

            // Stores show only a store badge; other users get the identity block with verification
            // mark, level and title.
            if (commenter.isStore()) {
                holder.userIdentifyLayout.setVisibility(View.GONE);
                holder.storeVerify.setVisibility(View.VISIBLE);
            } else {
                holder.userIdentifyLayout.setVisibility(View.VISIBLE);
                holder.storeVerify.setVisibility(View.GONE);
                if (commenter.isHaveIdentity()) {
                    holder.userVerify.setVisibility(View.VISIBLE);
                } else {
                    holder.userVerify.setVisibility(View.GONE);
                }

                // For the signed-in user, the level comes from the application object instead of
                // the level carried in the comment.
                if (application.isMyself(commenter)) {
                    holder.userRank.setText("LV." + application.getUserLevel(commenter));
                } else {
                    holder.userRank.setText("LV." + commenter.getLevel());
                }
                holder.userTitle.setText(commenter.getPilot_title());
            }

            String commentTime = item.getCreated_at();
            // The creation time arrives as an ISO 8601 UTC string; it is turned into a long
            // timestamp and then formatted for display.
            long createTime = TimeUtils.getTimeFrom8601UTC(commentTime);
            holder.commentTime.setText(TimeUtils.getDisplayTime(createTime, false));
            holder.commentRatingBar.setRating(item.getSatisfaction_level());

            String commentContent = item.getContent();
            if (commentContent == null || commentContent.length() == 0){
                commentContent=activity.getString(R.string.no_comment_content);
            }
            holder.userComment.setText(commentContent);

            if (item.getPictures() != null && item.getPictures().size() > 0) {
                holder.commentImageGrid.setAdapter(new PictureModelGridAdapter(activity, item.getPictures()));
                holder.commentImageGrid.setVisibility(View.VISIBLE);
                holder.commentImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is the tapped picture's index in the grid, so the picture
                        // viewer opens at that picture of the same list.
                        CommonFunction.startPicturesView(activity, item.getPictures(), position);
                    }
                });
            } else {
                // A row without pictures still gets an empty adapter, so a reused grid drops the
                // pictures of an earlier comment before it is hidden.
                holder.commentImageGrid.setAdapter(new PictureModelGridAdapter(activity, null));
                holder.commentImageGrid.setVisibility(View.GONE);
            }

            // If the sponsor has already commented on this participant, that answer replaces the
            // reply entry.
            CommentModel sponsor_comment = findSponsorComment(commenter.getId());
            if (sponsor_comment != null) {
                holder.commentBackLayout.setVisibility(View.GONE);
                holder.sponsorCommentLayout.setVisibility(View.VISIBLE);
                String sponsorCommentContent = sponsor_comment.getContent();
                if (sponsorCommentContent == null || sponsorCommentContent.length() == 0){
                    sponsorCommentContent=activity.getString(R.string.no_comment_content);
                }
                holder.sponsorCommentText.setText(sponsorCommentContent);
            } else {
                holder.commentBackLayout.setVisibility(View.VISIBLE);
                holder.sponsorCommentLayout.setVisibility(View.GONE);

                // 隐藏回复编辑框
                holder.editCommentLayout.setVisibility(View.GONE);
                // Each bind attaches a new listener that replaces the one from the row's previous
                // comment, so a tap always reports the commenter now shown.
                holder.commentBackText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCommentClickListener!=null){
                            onCommentClickListener.onCommentClick(holder.commentBackText,commenter);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Linear scan that returns the first sponsor comment whose comment_to user has user_id; later
     * duplicates are ignored, and a null or empty list gives null. Example: with sponsor comments
     * addressed to users 7 and 9, user_id 9 returns the second one and 5 returns null.
     */
    private CommentModel findSponsorComment(int user_id) {
        if (sponsorCommentsList != null && sponsorCommentsList.size() >= 1) {
            for (CommentModel model : sponsorCommentsList) {
                // 发起人的评论对象是该评论人时，返回该评论
                if (user_id == model.getComment_to().getId()) {
                    return model;
                }
            }
        }
        return null;
    }

    static class CommentViewHolder {
        @Bind(R.id.imv_user_header)
        CircleImageView userHeader;
        @Bind(R.id.txt_user_name)
        TextView userName;
        @Bind(R.id.imv_store_verify)
        ImageView storeVerify;
        @Bind(R.id.txt_user_title)
        TextView userTitle;
        @Bind(R.id.imv_user_verify)
        ImageView userVerify;
        @Bind(R.id.txt_user_rank)
        TextView userRank;
        @Bind(R.id.layout_user_identify)
        LinearLayout userIdentifyLayout;
        @Bind(R.id.txt_comment_time)
        TextView commentTime;
        @Bind(R.id.comment_rating_bar)
        RatingBar commentRatingBar;
        @Bind(R.id.txt_user_comment)
        TextView userComment;
        @Bind(R.id.grid_view_comment_image)
        CustomGridView commentImageGrid;
        @Bind(R.id.layout_comment_info)
        LinearLayout commentInfoLayout;

        @Bind(R.id.layout_comment)
        LinearLayout commentLayout;
        @Bind(R.id.txt_comment_back)
        TextView commentBackText;
        @Bind(R.id.edit_txt_comment_back)
        EditText commentBackEdit;
        @Bind(R.id.btn_comment)
        Button commentButton;
        @Bind(R.id.layout_edit_comment)
        LinearLayout editCommentLayout;
        @Bind(R.id.layout_comment_back)
        FrameLayout commentBackLayout;

        @Bind(R.id.txt_sponsor_comment)
        TextView sponsorCommentText;
        @Bind(R.id.layout_sponsor_comment)
        LinearLayout sponsorCommentLayout;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * view is the reply entry that was tapped, and the user is the participant shown in that row.
     */
    public interface OnCommentClickListener {
        void onCommentClick(View view,DjiUserModel djiUserModel);
    }
}
