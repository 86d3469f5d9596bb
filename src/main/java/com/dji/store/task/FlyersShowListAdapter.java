/*
 * Feeds a RecyclerView with one row per ShowModel plus a final footer row whose look follows an
 * integer status. onCreateViewHolder and onBindViewHolder dispatch on getItemViewType, which marks
 * only the last position as the footer. Post rows are filled by bindShowView and the footer by
 * bindMoreView. The owning activity swaps the list with setShowList and the footer state with
 * setStatus. A tap on the footer in the has-more state posts a LoadMoreFollowTaskEvent on the
 * default EventBus.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.LoadMoreFollowTaskEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.ShowModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.MoreViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FlyersShowListAdapter extends RecyclerView.Adapter {

    private List<ShowModel> showList;
    private static final int TYPE_SHOW = 0;
    private static final int TYPE_MORE = 1;
    /**
     * Footer state: 0 normal (footer empty), 1 more available, 2 loading, 3 nothing more; it
     * starts at 0 until setStatus is called.
     */
    int status;

    BaseActivity activity;
    private BaseApplication application;

    public FlyersShowListAdapter(BaseActivity activity, List<ShowModel> showList) {
        this.activity  = activity;
        this.showList = showList;
        status = 0;//LIST_NORMAL
        application = activity.getBaseApplication();
    }

    public void setShowList(List<ShowModel> showList) {
        this.showList = showList;
        notifyDataSetChanged();
    }

    public void setStatus(int status) {
        this.status = status;
        // Only the footer position is redrawn, since status affects no other row.
        notifyItemChanged(getItemCount() - 1);
    }

    public ShowModel getItem(int position) {
        // Returns null for a null or empty list. bindShowView only asks for positions before the
        // footer, which lie inside the list.
        if (showList == null || showList.size() == 0) {
            return null;
        }
        return showList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        // getItemViewType yields only these two types, so the holder is never left null.
        switch (viewType) {
            case TYPE_SHOW:
                viewHolder = new ShowViewHolder(inflater.inflate(R.layout.item_fly_show, parent, false));
                break;
            case TYPE_MORE:
                viewHolder = new MoreViewHolder(inflater.inflate(R.layout.item_listview_more, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SHOW:
                bindShowView((ShowViewHolder) holder, position);
                break;
            case TYPE_MORE:
                bindMoreView((MoreViewHolder) holder);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // The footer always counts: a null list gives 1 row, and a list of 3 posts gives 4.
        return showList == null ? 1 : showList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 posts the count is 4, so position 3 is the footer and positions 0 to 2 are posts.
        return (position == getItemCount() - 1) ? TYPE_MORE : TYPE_SHOW;
    }

    private void bindMoreView(MoreViewHolder holder) {
        // Each status sets both the loading and the more areas, since a recycled footer may carry
        // the previous state.
        if (status == 0) {
            Ln.e("setMoreData LIST_NORMAL");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (status == 1) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.more);
        } else if (status == 2) {
            Ln.e("setMoreData LIST_LOADING");
            holder.mLayoutLoading.setVisibility(View.VISIBLE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (status == 3) {
            Ln.e("setMoreData LIST_NO_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.no_more);
        }
        // The listener reads status when clicked, not when bound, so only a tap in state 1
        // requests another page.
        holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + status);
                if (status == 1) {
                    EventBus.getDefault().post(new LoadMoreFollowTaskEvent());
                }
            }
        });
    }

    private void bindShowView(ShowViewHolder holder, int position) {
        final ShowModel item = getItem(position);
        final DjiUserModel user = item.getUser();
        // Rows without a user skip all view updates.
        if (item != null && user != null) {
            CommonFunction.showHeader(holder.imvUserHeader, user);
            //限制长度
            int maxUserName = ScreenUtils.getPixelSize(activity,  R.dimen.nearby_user_center_name_max_width);
            String name = StringUtils.getStringLimitWidth(holder.txtUserName, user.getUserName(), maxUserName);
            holder.txtUserName.setText(name);
            holder.txtUserTitle.setText(user.getPilot_title());
            // When application.isMyself(user) is true the level comes from the application,
            // otherwise from the user model.
            if (application.isMyself(user)) {
                holder.txtUserRank.setText("LV." + application.getUserLevel(user));
            } else {
                holder.txtUserRank.setText("LV." + user.getLevel());
            }
            //时间
            long publishDate = TimeUtils.getDateFrom8601(item.getCreated_at());
            holder.txtTime.setText(TimeUtils.getMinute(publishDate,true));
            holder.txtContent.setText(item.getContent());

            List<PictureModel> pictures = item.getPictures();
            // A fresh grid adapter is built on every bind, so a recycled row never shows the
            // previous post's pictures; posts without pictures hide the whole image area.
            if (pictures != null && pictures.size() != 0) {
                holder.layoutImage.setVisibility(View.VISIBLE);
                PictureModelGridAdapter gridAdapter = new PictureModelGridAdapter(activity, item.getPictures(), holder.progressBar);
                holder.gridView.setAdapter(gridAdapter);
            } else {
                holder.layoutImage.setVisibility(View.GONE);
            }

            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the tapped grid cell, not the row, so the viewer opens on
                    // that picture.
                    CommonFunction.startPicturesView(activity, item.getPictures(), position);
                }
            });

        }
    }

    static class ShowViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imv_user_header)
        CircleImageView imvUserHeader;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.imv_user_verify)
        ImageView imvUserVerify;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_user_title)
        TextView txtUserTitle;
        @Bind(R.id.txt_user_rank)
        TextView txtUserRank;
        @Bind(R.id.grid_view)
        CustomGridView gridView;
        @Bind(R.id.txt_content)
        TextView txtContent;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.layout_image)
        FrameLayout layoutImage;

        ShowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
