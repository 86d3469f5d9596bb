/*
 * Fills rows of a comment list: author avatar and name, text, a post time, an optional picture
 * grid and a like count with an icon that shows whether the comment is liked. Each row's views are
 * looked up once into a CommentViewHolder kept in the view tag and reused when the row is
 * recycled. Clicks on the avatar open a user center, clicks on an image open a picture viewer at
 * that image, and clicks on the like count go to the OnFavorClickListener with the row position.
 * Rows read the like state at bind time, so a change shows only after the list is redrawn.
 */
package com.dji.store.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.litener.OnFavorClickListener;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FlyFieldCommentModel;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;

import java.util.List;

/**
 * 停机坪 评论适配器
 */
public class FlyFieldCommentListAdapter extends BaseAdapter {
    /**
     * Held by reference and may be null, which counts as an empty list.
     */
    private List<FlyFieldCommentModel> comments;
    /**
     * Passed to every picture grid adapter created in getView.
     */
    private int imageWidth;
    /**
     * Chooses which of the two separator views a row shows.
     */
    private boolean showBottomLine;
    BaseActivity activity;
    OnFavorClickListener favorClickListener;
    private BaseApplication application;

    public FlyFieldCommentListAdapter(BaseActivity activity, List<FlyFieldCommentModel> comments,
                                      int imageWidth, boolean showBottomLine,
                                      OnFavorClickListener favorClickListener) {
        this.activity = activity;
        this.comments = comments;
        this.imageWidth = imageWidth;
        this.favorClickListener = favorClickListener;
        this.showBottomLine = showBottomLine;
        // Read once here, so the activity must be non-null; it selects the time format for every
        // row.
        application = this.activity.getBaseApplication();
    }

    public OnFavorClickListener getOnFavorClickListener() {
        return favorClickListener;
    }

    public void setOnFavorClickListener(OnFavorClickListener onFavorClickListener) {
        this.favorClickListener = onFavorClickListener;
    }

    /**
     * Swaps the whole list and redraws; a list changed in place needs notifyDataSetChanged from
     * the caller.
     */
    public void setCommentsList(List<FlyFieldCommentModel> comments) {
        this.comments = comments;
        this.notifyDataSetChanged();
    }

    public List<FlyFieldCommentModel> getCommentsList() {
        return this.comments;
    }

    @Override
    public int getCount() {
        return this.comments == null ? 0 : this.comments.size();
    }

    @Override
    public FlyFieldCommentModel getItem(int i) {
        // Returns null only for a null or empty list; otherwise i must be in range, or get throws.
        return comments != null && comments.size() >= 1
                ? comments.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        // Inflation and view lookup happen only for new rows; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_fly_field_comment, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final FlyFieldCommentModel item = getItem(position);
        // A null item leaves a recycled row with whatever it showed before.
        if (item != null) {
            // Exactly one separator is visible: the bottom line when true, the top line when
            // false.
            if (showBottomLine) {
                holder.line.setVisibility(View.VISIBLE);
                holder.lineTop.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.lineTop.setVisibility(View.VISIBLE);
            }


            holder.txtComment.setText(item.getContent());

            // created_at is parsed as an ISO 8601 UTC string into a timestamp, then formatted for
            // Chinese or English display.
            long ts = TimeUtils.getTimeFrom8601UTC(item.getCreated_at());
            if (application.isChina()) {
                holder.txtPostTime.setText(TimeUtils.getDisplayTime(ts, false));
            } else {
                holder.txtPostTime.setText(TimeUtils.getEnglishTime(ts, false));
            }

            final DjiUserModel creator = item.getCreator();
            // Avatar, user name and avatar click are set only when the comment has a creator.
            if (creator != null) {
                CommonFunction.showHeader(holder.imvAvatar, creator);

                holder.txtUserName.setText(creator.getUserName());

                holder.imvAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonFunction.startUserCenter(activity, creator.getId(), creator.isStore());
                    }
                });
                // For store accounts, the store's name replaces the user name set just above.
                if (creator.isStore()) {
                    holder.txtUserName.setText(creator.getStore().getName());
                }
            }


            // A new grid adapter is built on every bind; the grid is hidden when the picture list
            // is null or empty.
            if (item.getPictures() != null && item.getPictures().size() > 0) {
                holder.gridViewCommentImage.setVisibility(View.VISIBLE);
                PictureModelGridAdapter adapter = new PictureModelGridAdapter(activity,
                        item.getPictures());
                adapter.setImageWidth(imageWidth);
                adapter.setLimitSize(false);
                holder.gridViewCommentImage.setAdapter(adapter);
                holder.gridViewCommentImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // i is the tapped picture's index, so the viewer opens at that picture of
                        // this comment.
                        CommonFunction.startPicturesView(activity, item.getPictures(), i);
                    }
                });
            } else {
                holder.gridViewCommentImage.setVisibility(View.GONE);
            }
            // Concatenation with an empty string turns the count into text, for example 3 becomes
            // "3".
            holder.txtFavorCount.setText("" + item.getLikes_count());
            int favorId = item.isLiked() ? R.mipmap.like_blue_small : R.mipmap.like_grey_small;
            // The icon goes in the right-hand slot, after the count.
            holder.txtFavorCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, favorId, 0);
            holder.txtFavorCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLiked is read at click time, so after the listener updates the item, the
                    // next click takes the other branch; the text view is passed so the listener
                    // can update the count.
                    if (item.isLiked()) {
                        if (favorClickListener != null) {
                            favorClickListener.onFavorUnmark(position, holder.txtFavorCount);
                        }
                    } else {
                        if (favorClickListener != null) {
                            favorClickListener.onFavorMark(position, holder.txtFavorCount);
                        }
                    }
                }
            });

        }
        return convertView;
    }

    static class CommentViewHolder {
        @Bind(R.id.imv_avatar)
        CircleImageView imvAvatar;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.txt_favor_count)
        TextView txtFavorCount;
        @Bind(R.id.txt_comment)
        TextView txtComment;
        @Bind(R.id.grid_view_comment_image)
        CustomGridView gridViewCommentImage;
        @Bind(R.id.txt_post_time)
        TextView txtPostTime;
        @Bind(R.id.line_top)
        View lineTop;
        @Bind(R.id.line)
        View line;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
