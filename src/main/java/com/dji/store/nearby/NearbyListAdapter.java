/*
 * Feeds a RecyclerView of nearby items that shows one of three lists at a time: tasks, stores or
 * fly fields. The storeMode and flyMode flags choose the list, and tasks are shown when both are
 * false. When banner models are present, position 0 becomes a banner row with a looping pager and
 * every content position shifts down by one. The list setters swap the data, set the mode and call
 * notifyDataSetChanged. getItemCount, getItemViewType and onBindViewHolder all read the same flags
 * and banner list, so they must change together.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.NearbyBannerModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.UrlsEntity;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomLoopViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 功能描述：附近列表
 */
public class NearbyListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the layout inflater and string resources, and serves as the context for click
     * navigation and analytics events.
     */
    BaseActivity activity;
    /**
     * Null or empty means there is no banner row; any entry adds one row at position 0.
     */
    private List<NearbyBannerModel> bannerModels;
    /**
     * The setters and constructors keep at most one of these true; both false means task mode.
     */
    private boolean storeMode, flyMode;
    /**
     * Set only by the task constructor; when it is null, task rows show the creator level from the
     * task model.
     */
    private DjiUserModel currentUser;
    /**
     * Starts false and is set true only by setBannerModelList, the sole place banners are
     * supplied, so a multi-page banner auto-scrolls once it is shown.
     */
    private boolean autoScrollBanner;

    /**
     * Row types returned by getItemViewType; BANNER is used only for position 0.
     */
    private static final int VIEW_TYPE_BANNER = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private static final int VIEW_TYPE_STORE = 2;
    private static final int VIEW_TYPE_FLY = 3;

    /**
     * Current position used to compute distances for store and task rows; fly rows use the
     * distance stored in their model.
     */
    private LatLng curLatlng;

    /**
     * Does not refresh the list; the new position takes effect from the next bind.
     */
    public void setCurLatlng(LatLng curLatlng) {
        this.curLatlng = curLatlng;
    }

    private List<TaskModel> taskModels;

    /**
     * Replaces the task list and switches to task mode; the store and fly lists are kept but
     * hidden until their mode is set again.
     */
    public void setTaskModelList(List<TaskModel> taskModelList) {
        Ln.e("setTaskModelList");
        taskModels = taskModelList;
        storeMode = false;
        flyMode = false;
        notifyDataSetChanged();
    }

    private List<StoreModel> storeModels;

    /**
     * The flags are set before the notification, so the next layout pass counts and types rows by
     * store mode.
     */
    public void setStoreModelList(List<StoreModel> storeModelList) {
        Ln.e("setStoreModelList");
        storeModels = storeModelList;
        storeMode = true;
        flyMode = false;
        notifyDataSetChanged();
    }

    private List<FlyFieldModel> flyFields;

    /**
     * flyMode true with storeMode false routes content rows to the airport layout.
     */
    public void setFlyModelList(List<FlyFieldModel> flyFieldModels) {
        Ln.e("setFlyModelList");
        storeMode = false;
        flyMode = true;
        flyFields = flyFieldModels;
        notifyDataSetChanged();
    }

    /**
     * A non-empty list inserts a row at position 0 and shifts all content rows by one; an empty or
     * null list removes that row.
     */
    public void setBannerModelList(List<NearbyBannerModel> bannerModels) {
        this.bannerModels = bannerModels;
        autoScrollBanner = true;
        notifyDataSetChanged();
    }

    /**
     * Instantiates a new nearby list adapter showing tasks.
     *
     * @param activity the activity
     */
    public NearbyListAdapter(BaseActivity activity, List<TaskModel> tasks, DjiUserModel curUser) {
        this.activity = activity;
        taskModels = tasks;
        storeMode = false;
        flyMode = false;
        currentUser = curUser;
    }

    /**
     * Store mode applies only if isStore is true. With false, the adapter is in task mode with no
     * task list, so it shows zero rows until a setter supplies data.
     */
    public NearbyListAdapter(BaseActivity activity, List<StoreModel> stores, boolean isStore) {
        this.activity = activity;
        storeModels = stores;
        storeMode = isStore;
        flyMode = false;
    }

    /**
     * Mirrors the store constructor: isFly false leaves task mode with no task list.
     */
    public NearbyListAdapter(BaseActivity activity, boolean isFly, List<FlyFieldModel> flyFieldModels) {
        this.activity = activity;
        flyFields = flyFieldModels;
        flyMode = isFly;
        storeMode = false;
    }

    /**
     * Store, fly and task rows each have their own view type, so a holder is only reused for rows
     * of the mode it was created for. The holder class is picked from the mode at creation time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ln.e("onCreateViewHolder viewType = "+viewType);
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                View viewBanner = inflater.inflate(R.layout.item_nearby_banner, parent, false);
                holder = new BannerViewHolder(viewBanner);
                break;
            case VIEW_TYPE_STORE:
            case VIEW_TYPE_FLY:
            case VIEW_TYPE_CONTENT:
                View viewContent;
                // viewType only separates banner from content here; the mode flags pick the
                // content layout, and that matches viewType because both come from the same flags.
                if (storeMode) {
                    viewContent = inflater.inflate(R.layout.item_nearby_store, parent, false);
                    holder = new StoreViewHolder(viewContent);
                } else if (flyMode) {
                    viewContent = inflater.inflate(R.layout.item_nearby_airport, parent, false);
                    holder = new FlyViewHolder(viewContent);
                } else {
                    viewContent = inflater.inflate(R.layout.item_nearby_task, parent, false);
                    holder = new TaskViewHolder(viewContent);
                }
                break;
        }
        // Stays null for a viewType outside the four constants; getItemViewType returns only
        // those.
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two banners, position 0 is BANNER and position 1 in store mode is STORE;
        // with no banners, position 0 is already a content row.
        return (position == 0 && !ListUtils.isEmpty(bannerModels))
                ? VIEW_TYPE_BANNER
                : storeMode ? VIEW_TYPE_STORE : flyMode ? VIEW_TYPE_FLY : VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ln.e("onBindViewHolder position = " + position);
        // The type is recomputed from the position and the current flags, the same inputs that
        // chose this holder's class, so the casts below match the holder.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BANNER:
                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                bindBannerHolder(bannerHolder);
                break;
            case VIEW_TYPE_STORE:
            case VIEW_TYPE_FLY:
            case VIEW_TYPE_CONTENT:
                // Content rows follow the banner row when there is one.
                int index = ListUtils.isEmpty(bannerModels) ? position : position - 1;
                // Example: with banners and three stores, getItemCount is 4, and positions 1, 2
                // and 3 bind stores 0, 1 and 2.
                if (storeMode) {
                    StoreViewHolder storeHolder = (StoreViewHolder) holder;
                    bindStoreHolder(storeHolder, index);
                } else if (flyMode) {
                    FlyViewHolder flyHolder = (FlyViewHolder) holder;
                    bindFlyHolder(flyHolder, index);
                } else {
                    TaskViewHolder taskHolder = (TaskViewHolder) holder;
                    bindTaskHolder(taskHolder, index);
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot, not the item, when the data changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // Starts at 1 so that, with banners but a null list for the current mode, only the banner
        // row is counted.
        int count = 1;
        if (storeMode) {
            if (!ListUtils.isEmpty(bannerModels)) {
                if (storeModels != null) {
                    count = storeModels.size() + 1;
                }
            } else {
                // Without banners the count is the list size, or 0 for a null list; for example,
                // five stores give 5 rows, or 6 with banners.
                count = storeModels == null ? 0 : storeModels.size();
            }
        } else if (flyMode) {
            if (!ListUtils.isEmpty(bannerModels)) {
                if (flyFields != null) {
                    count = flyFields.size() + 1;
                }
            } else {
                count = flyFields == null ? 0 : flyFields.size();
            }
        } else {
            if (!ListUtils.isEmpty(bannerModels)) {
                if (taskModels != null) {
                    count = taskModels.size() + 1;
                }
            } else {
                count = taskModels == null ? 0 : taskModels.size();
            }
        }
        return count;
    }

    /**
     * Fills a task row from taskModels at this index; an empty list or a null entry leaves the
     * holder as it was last bound.
     */
    private void bindTaskHolder(TaskViewHolder holder, int position) {
        if (!ListUtils.isEmpty(taskModels)) {
            final TaskModel model = taskModels.get(position);
            if (null != model) {
                // The listener captures the final model, so each click opens the task most
                // recently bound to this holder.
                holder.layoutTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the analytics event before navigating; startTaskDetail receives the
                        // id and the isFlyersTask flag.
                        MobclickAgent.onEvent(activity, "click_nearby_list_task");
                        CommonFunction.startTaskDetail(activity, model.getId(), model.isFlyersTask());
                    }
                });
                setTaskTypeIcon(holder.imvTaskType, model.getEvent_type());
                // Long-term tasks show a fixed label instead of a start time.
                if (model.isIs_long_term()) {
                    holder.txtTaskTime.setText(R.string.long_term_task);
                } else {
                    CommonFunction.setDjiMinute(activity, holder.txtTaskTime, model.getStart_at());
                }
                CommonFunction.setFormatDistance(activity, holder.txtTaskDistance, curLatlng,  model.getLatitude(), model.getLongitude());
                CommonFunction.setTaskPrice(holder.txtPrice, model);
                holder.txtTaskContent.setText(model.getTitle());
                CommonFunction.showTaskImageOne(holder.imvTaskImage, model);
                // The joined marker is set both ways because holders are reused across rows.
                if (model.isJoined()) {
                    holder.txtTaskJoin.setVisibility(View.VISIBLE);
                } else {
                    holder.txtTaskJoin.setVisibility(View.GONE);
                }
                DjiUserModel user = model.getUser();
                if (null != user) {
                    holder.txtUserName.setText(activity.getString(R.string.nearby_type_create_user) + user.getUserName());
                    // The verify icon follows identity first, and the store check below may hide
                    // it again, so the store branch takes precedence.
                    if (user.isHaveIdentity()) {
                        holder.imvUserVerify.setVisibility(View.VISIBLE);
                        holder.imvUserVerify.setImageResource(R.mipmap.nearby_verify_user);
                    } else {
                        holder.imvUserVerify.setVisibility(View.GONE);
                    }

                    // Store creators show a store-type icon in place of a level; other creators
                    // show a level and no store icon.
                    if (user.isStore()) {
                        holder.imvUserVerify.setVisibility(View.GONE);
                        holder.imvStoreType.setVisibility(View.VISIBLE);
                        holder.txtUserLevel.setVisibility(View.GONE);
                        CommonFunction.updateStoreType(holder.imvStoreType, user.getStore());
                    } else {
                        holder.imvStoreType.setVisibility(View.GONE);
                        holder.txtUserLevel.setVisibility(View.VISIBLE);
                        // When ids match, the level comes from currentUser rather than the task's
                        // embedded user, e.g. LV.5 if currentUser.getLevel() is 5.
                        if (currentUser != null && currentUser.getId() == user.getId()) {
                            holder.txtUserLevel.setText("LV." + currentUser.getLevel());
                        } else {
                            holder.txtUserLevel.setText("LV." + user.getLevel());
                        }
                    }
                }
            }
        }
    }

    /**
     * layoutFlyComment is always hidden in this list.
     */
    private void bindFlyHolder(FlyViewHolder holder, int position) {
        Ln.e("setFlyData position = " + position);
        if (!ListUtils.isEmpty(flyFields)) {
            final FlyFieldModel model = flyFields.get(position);
            if (null != model) {
                holder.layoutFlyComment.setVisibility(View.GONE);
                holder.txtTitle.setText(model.getTitle());
                Ln.e("setFlyData txtTitle = " + model.getTitle() + " txtDiatance = " + model.getDistance());
                // A takeoff count of zero shows only the plain distance; any other count shows the
                // count block with its own distance view. For example, a count of 3 hides
                // txtDistance and fills txtTakeoffCount from R.string.take_off with 3.
                if (model.getTakeoff_count() == 0) {
                    holder.layoutTakeoffCount.setVisibility(View.GONE);
                    holder.txtDistance.setVisibility(View.VISIBLE);
                    CommonFunction.setFormatDistance(activity, holder.txtDistance, model.getDistance());
                } else {
                    holder.txtDistance.setVisibility(View.GONE);
                    holder.layoutTakeoffCount.setVisibility(View.VISIBLE);
                    CommonFunction.setFormatDistance(activity, holder.txtDistance2, model.getDistance());
                    holder.txtTakeoffCount.setText(activity.getString(R.string.take_off, model.getTakeoff_count()));
                }
                // Loads the middle URL of the entry getUrlEntry picks from the pictures, fitted
                // and center-cropped; when it returns null, no load starts.
                UrlsEntity urlsEntity = CommonFunction.getUrlEntry(model.getPictures());
                if (null != urlsEntity) {
                    ImageLoader.Instance().load(urlsEntity.getMiddle()).fit().centerCrop().into(holder.imvFly);
                }
                holder.layoutFly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonFunction.startFlyActivity(activity, model.getId());
                    }
                });
            }
        }
    }

    /**
     * The distance is measured from curLatlng to the store's lat and lon.
     */
    private void bindStoreHolder(StoreViewHolder holder, int position) {
        if (!ListUtils.isEmpty(storeModels)) {
            final StoreModel model = storeModels.get(position);
            if (null != model) {
                holder.txtName.setText(model.getName());
                CommonFunction.setFormatDistance(activity, holder.txtDistance, curLatlng, model.getLat(), model.getLon());
                holder.txtAddress.setText(model.getStreet());
                // The flagship badge is set both ways because holders are reused.
                if (model.isFlagship()) {
                    holder.imvFlagship.setVisibility(View.VISIBLE);
                } else {
                    holder.imvFlagship.setVisibility(View.GONE);
                }
                // Only the first picture is shown, using its middle URL, and only when that
                // picture and its urls are non-null.
                List<PictureModel> pictures = model.getPictures();
                if(!ListUtils.isEmpty(pictures)){
                    PictureModel picture = pictures.get(0);
                    if(null != picture && null != picture.getUrls()){
                        ImageLoader.Instance().load(picture.getUrls().getMiddle()).into(holder.imvImage);
                    }
                }
                holder.layoutStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the user center for the store's user_id.
                        CommonFunction.startUserCenter(activity, model.getUser_id(), true);
                    }
                });


            }
        }
    }

    /**
     * Creates a new NearbyBannerAdapter on each bind and attaches it to the looping pager.
     */
    private void bindBannerHolder(BannerViewHolder holder) {
        if(!ListUtils.isEmpty(bannerModels)){

            NearbyBannerAdapter adapter = new NearbyBannerAdapter(activity, bannerModels);
            holder.loopPagerBanner.setAdapter(adapter);
            // A single banner hides the indicator and stops auto-scroll; two or more show the
            // indicator and scroll only when autoScrollBanner is true.
            if( bannerModels.size() == 1){
                holder.circleIndicatorBanner.setVisibility(View.GONE);
                holder.loopPagerBanner.stopAutoScroll();
            }else{
                holder.circleIndicatorBanner.setVisibility(View.VISIBLE);
                if (autoScrollBanner) {
                    holder.loopPagerBanner.startAutoScroll();
                } else {
                    holder.loopPagerBanner.stopAutoScroll();
                }
                holder.circleIndicatorBanner.setViewPager(holder.loopPagerBanner);
            }
        }
    }

    /**
     * Unknown types fall back to the fly icon that res starts with; eventType must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private void setTaskTypeIcon(ImageView view, String eventType) {
        int res = R.mipmap.nearby_task_fly;
        switch (eventType) {
            case "fly_together":
                res =R.mipmap.nearby_task_fly;
                break;
            case "teaching":
                res = R.mipmap.nearby_task_teach;
                break;
            case "learning":
                res = R.mipmap.nearby_task_learn;
                break;
            case "aerial_film":
                res = R.mipmap.nearby_task_aerial;
                break;
            case "aerial_alliance":
                res = R.mipmap.nearby_task_rent;
                break;
        }
        view.setImageResource(res);
    }

    /**
     * Task view holder.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Txt user level.
         */
        @Bind(R.id.txt_user_level)
        TextView txtUserLevel;
        /**
         * The Imv store type.
         */
        @Bind(R.id.imv_store_type)
        ImageView imvStoreType;
        /**
         * The Txt user name.
         */
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        /**
         * The Layout task.
         */
        @Bind(R.id.layout_task)
        LinearLayout layoutTask;
        /**
         * The Imv user verify.
         */
        @Bind(R.id.imv_user_verify)
        ImageView imvUserVerify;
        /**
         * The Txt task content.
         */
        @Bind(R.id.txt_task_content)
        TextView txtTaskContent;
        /**
         * The Imv task image.
         */
        @Bind(R.id.imv_task_image)
        ImageView imvTaskImage;
        /**
         * The Txt task join.
         */
        @Bind(R.id.txt_task_join)
        TextView txtTaskJoin;
        /**
         * The Txt task distance.
         */
        @Bind(R.id.txt_task_distance)
        TextView txtTaskDistance;
        /**
         * The Txt task time.
         */
        @Bind(R.id.txt_task_time)
        TextView txtTaskTime;
        /**
         * The Txt price.
         */
        @Bind(R.id.txt_price)
        TextView txtPrice;
        /**
         * The Imv task type.
         */
        @Bind(R.id.imv_task_type)
        ImageView imvTaskType;

        /**
         * Instantiates a new Task view holder.
         *
         * @param view the view
         */
        TaskViewHolder(View view) {
            super(view);
            // bind runs after super, so the @Bind fields are set before the adapter fills them,
            // and a missing id fails here at holder creation.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The type Store view holder.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Txt distance.
         */
        @Bind(R.id.txt_distance)
        TextView txtDistance;
        /**
         * The Txt address.
         */
        @Bind(R.id.txt_address)
        TextView txtAddress;
        /**
         * The Txt name.
         */
        @Bind(R.id.txt_name)
        TextView txtName;
        /**
         * The Layout store.
         */
        @Bind(R.id.layout_store)
        LinearLayout layoutStore;
        /**
         * The Imv image.
         */
        @Bind(R.id.imv_image)
        ImageView imvImage;
        /**
         * The Imv flagship.
         */
        @Bind(R.id.imv_flagship)
        ImageView imvFlagship;

        StoreViewHolder(View view) {
            super(view);
            // A layout missing one of the store ids fails here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The type Fly view holder.
     */
    static class FlyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Layout fly comment.
         */
        @Bind(R.id.layout_fly_comment)
        LinearLayout layoutFlyComment;
        /**
         * The Imv fly.
         */
        @Bind(R.id.imv_fly)
        ImageView imvFly;
        /**
         * The Txt title.
         */
        @Bind(R.id.txt_title)
        TextView txtTitle;
        /**
         * The Layout fly.
         */
        @Bind(R.id.layout_fly)
        LinearLayout layoutFly;
        /**
         * The Txt diatance.
         */
        @Bind(R.id.txt_diatance)
        TextView txtDistance;
        /**
         * The Txt diatance.
         */
        @Bind(R.id.txt_diatance_2)
        TextView txtDistance2;
        /**
         * The Txt takeoff count.
         */
        @Bind(R.id.txt_takeoff_count)
        TextView txtTakeoffCount;

        /**
         * The Layout takeoff count.
         */
        @Bind(R.id.layout_takeoff_count)
        RelativeLayout layoutTakeoffCount;

        FlyViewHolder(View view) {
            super(view);
            // A layout missing one of the airport-row ids fails here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The type Banner view holder.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Loop pager banner.
         */
        @Bind(R.id.loop_pager_banner)
        CustomLoopViewPager loopPagerBanner;
        /**
         * The Circle indicator banner.
         */
        @Bind(R.id.circle_indicator_banner)
        CirclePageIndicator circleIndicatorBanner;

        BannerViewHolder(View view) {
            super(view);
            // Binds the pager and indicator that bindBannerHolder later configures.
            ButterKnife.bind(this, view);
        }
    }
}
