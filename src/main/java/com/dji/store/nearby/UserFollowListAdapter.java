/*
 * Feeds a RecyclerView with one row per user plus one trailing footer row. The footer is hidden,
 * offers "more", shows loading, or says "no more", depending on status. UserFollowListActivity
 * owns both the list and the status and pushes them in through setUserModelList and setStatus. A
 * footer tap while status is 1 posts LoadMoreFollowTaskEvent, and the resumed activity turns that
 * into the next page request. User rows show avatar, name, title, level, rating and comment count,
 * and open that user's centre when tapped.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.LoadMoreFollowTaskEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.MoreViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserFollowListAdapter extends RecyclerView.Adapter {

    /**
     * The last position is always the footer type; every other position is a user.
     */
    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_MORE = 1;

    private List<DjiUserModel> userModelList;
    // list status: 0 normal, 1 has more, 2 loading, 3 no more
    int status;

    /**
     * Used to inflate rows, format strings and start the user centre screen.
     */
    BaseActivity activity;

    public UserFollowListAdapter(BaseActivity activity, List<DjiUserModel> userModelList) {
        this.activity = activity;
        this.userModelList = userModelList;
        status = 0;
    }

    /**
     * Redraws only the last row. With 14 users the count is 15, so position 14, the footer, is
     * rebound.
     */
    public void setStatus(int status) {
        this.status = status;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Swaps the list reference and redraws every row, since the row count may have changed.
     */
    public void setUserModelList(List<DjiUserModel> userModelList) {
        this.userModelList = userModelList;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list. Callers must keep position below the list size;
     * onBindViewHolder only asks for user rows.
     */
    public DjiUserModel getItem(int position) {
        if (userModelList != null && userModelList.size() != 0) {
            return userModelList.get(position);
        } else {
            return null;
        }
    }

    /**
     * The type depends on position alone. With a null or empty list the count is 1, so position 0
     * is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1
                ? VIEW_TYPE_MORE
                : VIEW_TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        switch (viewType) {
            case VIEW_TYPE_USER: {
                View view = inflater.inflate(R.layout.item_nearby_user_follow, parent, false);
                holder = new UserViewHolder(view);
                break;
            }
            case VIEW_TYPE_MORE: {
                View view = inflater.inflate(R.layout.item_listview_more, parent, false);
                holder = new MoreViewHolder(view);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_USER: {
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                DjiUserModel userModel = getItem(position);
                bindUserView(userViewHolder, userModel);
                break;
            }
            case VIEW_TYPE_MORE: {
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                bindMoreView(moreViewHolder);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One extra row for the footer: a null list gives 1 and 10 users give 11.
     */
    @Override
    public int getItemCount() {
        return userModelList == null ? 1 : userModelList.size() + 1;
    }

    /**
     * Rebinds every field on each call because holders are reused across users. A null model
     * leaves the recycled views unchanged.
     */
    private void bindUserView(UserViewHolder viewHolder, final DjiUserModel userModel) {
        if (userModel != null) {
            CommonFunction.showHeader(viewHolder.imvUserHeader, userModel);
            viewHolder.txtUserName.setText(userModel.getUserName());
            viewHolder.txtUserTitle.setText(userModel.getPilot_title());
            // Level 5, for example, is shown as "LV.5".
            viewHolder.txtUserRank.setText("LV." + userModel.getLevel());
            // The rating arrives as a string and is parsed to a float. A blank value resets the
            // bar to 0 so a reused row shows no old rating.
            if (!StringUtils.isBlank(userModel.getAverage_satisfaction_level())) {
                float rating = Float.valueOf(userModel.getAverage_satisfaction_level());
                viewHolder.ratingBar.setRating(rating);
            } else {
                viewHolder.ratingBar.setRating(0);
            }
            // A count of 0 hides the view; any other count is formatted into the
            // user_comment_count string.
            if (userModel.getReceived_comments_count() != 0) {
                viewHolder.txtCommentCount.setText(activity.getString(R.string.user_comment_count
                        , userModel.getReceived_comments_count()));
                viewHolder.txtCommentCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtCommentCount.setVisibility(View.GONE);
            }
            // A new listener on each bind captures this row's current user, so a recycled row
            // opens the right user centre.
            viewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.startUserCenter(activity, userModel.getId(), userModel.isStore());
                }
            });
        }
    }

    /**
     * Status 0 hides both layouts, 1 shows "more", 2 shows the spinner, and 3 shows "no more". Any
     * other value keeps whatever visibility the reused holder had.
     */
    private void bindMoreView(MoreViewHolder viewHolder) {
        if (status == 0) {
            Ln.e("setMoreData LIST_NORMAL");
            viewHolder.mLayoutLoading.setVisibility(View.GONE);
            viewHolder.mLayoutMore.setVisibility(View.GONE);
        } else if (status == 1) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            viewHolder.mLayoutLoading.setVisibility(View.GONE);
            viewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            viewHolder.mTxtMoreInfo.setText(R.string.more);
        } else if (status == 2) {
            Ln.e("setMoreData LIST_LOADING");
            viewHolder.mLayoutLoading.setVisibility(View.VISIBLE);
            viewHolder.mLayoutMore.setVisibility(View.GONE);
        } else if (status == 3) {
            Ln.e("setMoreData LIST_NO_MORE");
            viewHolder.mLayoutLoading.setVisibility(View.GONE);
            viewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            viewHolder.mTxtMoreInfo.setText(R.string.no_more);
        }
        // The listener reads status when clicked, so only status 1 posts the event. In status 3
        // the same layout is visible but a tap does nothing.
        viewHolder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + status);
                if (status == 1) {
                    EventBus.getDefault().post(new LoadMoreFollowTaskEvent());
                }
            }
        });
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields once per holder, before any
     * onBindViewHolder call uses them.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imv_user_header)
        CircleImageView imvUserHeader;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.txt_user_title)
        TextView txtUserTitle;
        @Bind(R.id.txt_user_rank)
        TextView txtUserRank;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.txt_comment_count)
        TextView txtCommentCount;
        @Bind(R.id.layout_user)
        LinearLayout layoutUser;

        UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
