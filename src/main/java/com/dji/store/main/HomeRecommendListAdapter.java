/*
 * Supplies the rows of a RecyclerView in one of two modes that is fixed at construction: task rows
 * from a TaskModel list, or fly-field rows from a FlyFieldModel list. airportMode decides, in
 * onCreateViewHolder, onBindViewHolder and getItemCount alike, which layout is inflated, which
 * holder type is made, which list is read and which bind method fills the row. Each holder finds
 * its views through ButterKnife when it is created. The bind methods then copy model values into
 * those views, toggle sections on and off, and attach click handlers that open detail, user,
 * picture or remark screens.
 */
package com.dji.store.main;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FlyFieldCommentModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.UrlsEntity;
import com.dji.store.nearby.FlyFieldDetailActivity;
import com.dji.store.task.FlyersViewActivity;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeRecommendListAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Context for inflation, resources, strings, image grids and for starting every
     * screen the rows open.
     */
    BaseActivity activity;
    /**
     * Has no setter, so the row type chosen at construction holds for the adapter's whole life;
     * the casts in onBindViewHolder depend on this.
     */
    private boolean airportMode;
    /**
     * Pixel width handed to the comment-picture grid; only the airport constructor computes it, so
     * it stays 0 for a task-mode adapter.
     */
    private int gridWidth;
    private LatLng curLatlng;

    private BaseApplication baseApplication;

    /**
     * Task-mode constructor: only taskModelList is set, and gridWidth is left uncomputed because
     * task rows do not use it.
     */
    public HomeRecommendListAdapter(BaseActivity activity, List<TaskModel> taskModelList) {
        this.activity = activity;
        this.taskModelList = taskModelList;
        airportMode = false;

        baseApplication = this.activity.getBaseApplication();
    }

    /**
     * With airportMode true, rows come from flyModelList. With false, getItemCount reads
     * taskModelList, which this constructor does not set, so the count is 0 until setTaskModelList
     * supplies a list.
     */
    public HomeRecommendListAdapter(BaseActivity activity, boolean airportMode, List<FlyFieldModel> flyModelList) {
        this.activity = activity;
        this.flyModelList = flyModelList;
        this.airportMode = airportMode;

        initGridWidth();

        baseApplication = this.activity.getBaseApplication();
    }

    /**
     * Width left for the comment grid after a header-sized column and three small margins. For
     * example, a 1080 px display, a 150 px header_height and a 10 px margin_left_small give 1080 -
     * 30 - 150 = 900 px.
     */
    private void initGridWidth() {
        Resources resources = activity.getResources();
        int headerWidth = resources.getDimensionPixelSize(R.dimen.header_height);
        int marginSmall = resources.getDimensionPixelSize(R.dimen.margin_left_small);

        gridWidth = ScreenUtils.getDisplayWidth(activity) - marginSmall * 3 - headerWidth;
    }

    /**
     * Stores the origin used when task rows compute their distance. It does not notify the
     * adapter, so the new position shows only when rows are next bound.
     */
    public void setCurLatlng(LatLng curLatlng) {
        this.curLatlng = curLatlng;
    }

    private List<TaskModel> taskModelList;

    /**
     * Keeps the caller's list by reference rather than a copy, then redraws every row; later
     * changes the caller makes to that list show only after another notify.
     */
    public void setTaskModelList(List<TaskModel> list) {
        Ln.e("setTaskModelList");
        taskModelList = list;
        notifyDataSetChanged();
    }

    private List<FlyFieldModel> flyModelList;

    /**
     * Same as setTaskModelList but for fly fields; in task mode the new list is stored yet does
     * not affect the count.
     */
    public void setFlyModelList(List<FlyFieldModel> list) {
        Ln.e("setFlyModelList");
        flyModelList = list;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored because getItemViewType is not overridden, so every row shares one type
     * and airportMode alone picks the layout and holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ln.e("onCreateViewHolder viewType = " + viewType);
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // The parent is passed with attachToRoot false so the item's layout params come from the
        // RecyclerView while the RecyclerView itself attaches the view.
        if (airportMode) {
            View convertView = inflater.inflate(R.layout.item_nearby_airport, parent, false);
            holder = new AirportViewHolder(convertView);
        } else {
            View convertView = inflater.inflate(R.layout.item_nearby_fly, parent, false);
            holder = new TaskViewHolder(convertView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the holder made in onCreateViewHolder only because both methods branch
        // on the same unchanging flag.
        if (airportMode) {
            bindAirportData((AirportViewHolder) holder, position);
        } else {
            bindTaskData((TaskViewHolder) holder, position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        int nSize = 0;

        if (airportMode) {
            if (flyModelList != null) {
                nSize = flyModelList.size();
            }
        } else {
            if (taskModelList != null) {
                nSize = taskModelList.size();
            }
        }

        return nSize;
    }

    /**
     * Holds a task row's views, found once when the holder is created; bindTaskData rewrites them
     * each time the holder is reused for another position.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_pilot_level)
        TextView txtPilotLevel;
        @Bind(R.id.txt_user_rank)
        TextView txtUserRank;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_address)
        TextView txtAddress;
        @Bind(R.id.txt_diatance)
        TextView txtDiatance;
        @Bind(R.id.grid_view)
        CustomGridView gridView;
        @Bind(R.id.grid_view_interested)
        CustomGridView gridViewInterested;
        @Bind(R.id.txt_interested_count)
        TextView txtInterestedCount;
        @Bind(R.id.layout_interested)
        LinearLayout layoutInterested;
        @Bind(R.id.layout_fly)
        LinearLayout layoutFly;
        @Bind(R.id.imv_avatar)
        CircleImageView imvAvatar;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.imv_user_verify)
        ImageView imvUserVerify;

        TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a fly-field row's views. The user views, the comment views and the take-off views
     * belong to sections that bindAirportData shows or hides per row.
     */
    static class AirportViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_fly)
        ImageView imvFly;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_diatance)
        TextView txtDiatance;
        @Bind(R.id.layout_fly)
        LinearLayout layoutFly;

        @Bind(R.id.imv_avatar)
        CircleImageView imvAvatar;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.imv_user_verify)
        ImageView imvUserVerify;
        @Bind(R.id.txt_user_rank)
        TextView txtUserRank;
        @Bind(R.id.txt_pilot_level)
        TextView txtPilotLevel;

        @Bind(R.id.txt_comment)
        TextView txtComment;
        @Bind(R.id.grid_view_comment_image)
        CustomGridView gridViewCommentImage;
        @Bind(R.id.txt_post_time)
        TextView txtPostTime;
        @Bind(R.id.txt_comment_count)
        TextView txtCommentCount;

        @Bind(R.id.txt_takeoff_count)
        TextView txtTakeoffCount;
        @Bind(R.id.txt_diatance_2)
        TextView txtDiatance2;
        @Bind(R.id.layout_takeoff_count)
        RelativeLayout layoutTakeoffCount;
        @Bind(R.id.layout_fly_comment)
        LinearLayout layoutFlyComment;

        AirportViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills a task row. An empty list or a null model returns before any view is touched, so the
     * holder keeps whatever an earlier bind left in it.
     */
    private void bindTaskData(TaskViewHolder mainHolder, final int position) {
        Ln.e("setTaskData position = " + position);

        if (ListUtils.isEmpty(taskModelList)) {
            return;
        }

        final TaskModel model = taskModelList.get(position);
        if (model == null) {
            return;
        }

        mainHolder.txtTitle.setText(model.getTitle());
        mainHolder.txtAddress.setText(model.getAddress());

        // A long-term task shows a fixed label instead of the minute text derived from its
        // creation time.
        if (model.isIs_long_term()) {
            mainHolder.txtTime.setText(R.string.long_term_task);
        } else {
            CommonFunction.setDjiMinute(activity, mainHolder.txtTime, model.getCreated_at());
        }

        // The distance is measured from curLatlng to the task's coordinates, unlike airport rows,
        // which use a distance already held on the model.
        CommonFunction.setFormatDistance(activity, mainHolder.txtDiatance, curLatlng, model.getLatitude(), model.getLongitude());

        final DjiUserModel user = model.getUser();

        if (user != null) {
            CommonFunction.showHeader(mainHolder.imvAvatar, user);

            mainHolder.txtUserName.setText(user.getUserName());
            // For the signed-in user the level comes from baseApplication.getUserLevel rather than
            // from the model's own level field.
            if (baseApplication.isMyself(user)) {
                mainHolder.txtUserRank.setText("LV." + baseApplication.getUserLevel(user));
            } else {
                mainHolder.txtUserRank.setText("LV." + user.getLevel());
            }
            mainHolder.txtPilotLevel.setText(user.getPilot_title());

            mainHolder.imvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.startUserCenter(activity, user.getId(), user.isStore());
                }
            });

            if (user.isHaveIdentity()) {
                mainHolder.imvUserVerify.setVisibility(View.VISIBLE);
                mainHolder.imvUserVerify.setImageResource(R.mipmap.nearby_verify_user);
            } else {
                mainHolder.imvUserVerify.setVisibility(View.GONE);
            }
        } else {
            mainHolder.imvAvatar.setImageDrawable(null);
            mainHolder.imvAvatar.setOnClickListener(null);
            mainHolder.txtUserName.setText("");
            mainHolder.txtUserRank.setText("");
            mainHolder.txtPilotLevel.setText("");
            mainHolder.imvUserVerify.setVisibility(View.GONE);
        }

        // The listener captures this row's model, so each bind replaces the earlier listener. A
        // click records an analytics event and opens FlyersViewActivity with the task id and the
        // from-home flag.
        mainHolder.layoutFly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "click_nearby_list_task");
                Intent intent = new Intent(activity, FlyersViewActivity.class);
                intent.putExtra("task_id", model.getId());
                intent.putExtra(DefineIntent.FROM_HOME, true);
                activity.startActivity(intent);
            }
        });

        if (ListUtils.isEmpty(model.getPictures())) {
            mainHolder.gridView.setVisibility(View.GONE);
        } else {
            mainHolder.gridView.setVisibility(View.VISIBLE);
            // A new picture adapter is created on every bind; its width is not set here, unlike
            // the comment grid in airport rows.
            PictureModelGridAdapter adapter = new PictureModelGridAdapter(activity, model.getPictures());
            mainHolder.gridView.setAdapter(adapter);

            mainHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position here is the tapped picture's index in the grid, which shadows the
                    // row position, so the viewer opens at that picture.
                    CommonFunction.startPicturesView(activity, model.getPictures(), position);
                }
            });
        }

        // 兴趣列表用户集合
        List<DjiUserModel> interestedUsers = model.getInterested_users();
        // At most six avatars are shown. For example, with 10 interested users, subList(0, 6)
        // yields the first six, a view backed by the model's list, while the count text still uses
        // getInterestedCount.
        if (ListUtils.isEmpty(interestedUsers)) {
            mainHolder.layoutInterested.setVisibility(View.GONE);
        } else {
            mainHolder.layoutInterested.setVisibility(View.VISIBLE);

            List<DjiUserModel> list;
            int displayCount = 6;
            if (interestedUsers.size() > displayCount) {
                list = interestedUsers.subList(0, displayCount);
            } else {
                list = interestedUsers;
            }

            HeaderGridAdapter headerGridAdapter = new HeaderGridAdapter(activity, list);
            mainHolder.gridViewInterested.setAdapter(headerGridAdapter);

            mainHolder.txtInterestedCount.setText(activity.getString(R.string.fly_interested_count, model.getInterestedCount()));
        }
    }

    /**
     * Fills a fly-field row. It exits early on an empty list or a null model, leaving recycled
     * views untouched, and otherwise shows only the first remark as the row's comment.
     */
    private void bindAirportData(AirportViewHolder mainHolder, final int position) {
        Ln.e("setAirportData position = " + position);

        if (ListUtils.isEmpty(flyModelList)) {
            return;
        }

        final FlyFieldModel model = flyModelList.get(position);
        if (model == null) {
            return;
        }

        mainHolder.txtTitle.setText(model.getTitle());

        Ln.e("setAirportData txtTitle = " + model.getTitle()
                + " txtDiatance = " + model.getDistance());

        // The image load is cancelled and the view cleared when no picture entry exists, so an
        // earlier row's load still in flight cannot land in this recycled view.
        final UrlsEntity urlsEntity = CommonFunction.getUrlEntry(model.getPictures());
        if (urlsEntity != null) {
            ImageLoader.Instance().load(urlsEntity.getMiddle()).fit().centerCrop().into(mainHolder.imvFly);
        } else {
            ImageLoader.Instance().cancelRequest(mainHolder.imvFly);
            mainHolder.imvFly.setImageDrawable(null);
        }

        // Exactly one distance view is visible. With 0 take-offs, txtDiatance shows the distance;
        // with, say, 3, txtDiatance is hidden and txtDiatance2 shows the distance beside the
        // take-off text formatted with 3.
        if (model.getTakeoff_count() == 0) {
            mainHolder.layoutTakeoffCount.setVisibility(View.GONE);
            mainHolder.txtDiatance.setVisibility(View.VISIBLE);
            CommonFunction.setFormatDistance(activity, mainHolder.txtDiatance, model.getDistance());
        } else {
            mainHolder.txtDiatance.setVisibility(View.GONE);
            mainHolder.layoutTakeoffCount.setVisibility(View.VISIBLE);
            CommonFunction.setFormatDistance(activity, mainHolder.txtDiatance2, model.getDistance());
            mainHolder.txtTakeoffCount.setText(activity.getString(R.string.take_off, model.getTakeoff_count()));
        }

        mainHolder.layoutFly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FlyFieldDetailActivity.class);
                intent.putExtra("fly_field_id", model.getId());
                intent.putExtra(DefineIntent.FROM_HOME, true);
                activity.startActivity(intent);
            }
        });

        // The remark-list click is attached even when the row has no remarks; its count text is
        // only written when a first remark is shown.
        mainHolder.txtCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.startFlyFieldRemarkList(activity, model.getId());
            }
        });

        if (ListUtils.isEmpty(model.getRemarks())) {
            mainHolder.layoutFlyComment.setVisibility(View.GONE);
        } else {
            final FlyFieldCommentModel commentModel = model.getRemarks().get(0);
            // A null first remark hides the comment section just like an empty remark list.
            if (commentModel == null) {
                mainHolder.layoutFlyComment.setVisibility(View.GONE);
            } else {
                Ln.e("setAirportData comment");

                mainHolder.layoutFlyComment.setVisibility(View.VISIBLE);

                mainHolder.txtComment.setText(commentModel.getContent());

                // The creation time is parsed as an ISO 8601 UTC string into a timestamp, then
                // shown after the post_at label.
                long publishTime = TimeUtils.getTimeFrom8601UTC(commentModel.getCreated_at());
                String strPostTime = activity.getString(R.string.post_at);
                mainHolder.txtPostTime.setText(strPostTime + " " + TimeUtils.getDisplayTime(publishTime, false));


                final DjiUserModel user = commentModel.getCreator();
                // There is no else branch here, so when the creator is null the avatar, name, rank
                // and avatar click are left as the holder last had them.
                if (user != null) {
                    CommonFunction.showHeader(mainHolder.imvAvatar, user);

                    mainHolder.txtUserName.setText(user.getUserName());
                    if (baseApplication.isMyself(user)) {
                        mainHolder.txtUserRank.setText("LV." + baseApplication.getUserLevel(user));
                    } else {
                        mainHolder.txtUserRank.setText("LV." + user.getLevel());
                    }

                    mainHolder.imvAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonFunction.startUserCenter(activity, user.getId(), user.isStore());
                        }
                    });
                }

                if (ListUtils.isEmpty(commentModel.getPictures())) {
                    mainHolder.gridViewCommentImage.setVisibility(View.GONE);
                } else {
                    mainHolder.gridViewCommentImage.setVisibility(View.VISIBLE);

                    PictureModelGridAdapter adapter = new PictureModelGridAdapter(activity, commentModel.getPictures());
                    // The comment grid is given the width computed once in initGridWidth.
                    adapter.setGridWidth(gridWidth);
                    mainHolder.gridViewCommentImage.setAdapter(adapter);

                    mainHolder.gridViewCommentImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            CommonFunction.startPicturesView(activity, commentModel.getPictures(), position);
                        }
                    });
                }

                // The text shows the model's remark count, not the size of the remark list it
                // received.
                mainHolder.txtCommentCount.setText(activity.getString(R.string.airport_comment_count, model.getRemarks_count()));
            }
        }
    }
}
