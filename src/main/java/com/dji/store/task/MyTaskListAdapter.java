/*
 * RecyclerView adapter that shows a list of TaskModel rows followed by one footer row, which
 * offers either a view-more link or a no-more note. The owner supplies data through the
 * constructor and setTaskModelList, the current location through setCurLatlng, and a
 * callBackViewMore that the footer link triggers. getItemCount and getItemViewType together place
 * the footer at index size. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills task rows from the list and the footer from hasMore.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.TimeUtils;

import java.util.List;

public class MyTaskListAdapter extends RecyclerView.Adapter {
    /**
     * View type constants; onCreateViewHolder and onBindViewHolder switch on the literal values 0
     * and 1, which must stay equal to these.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_TASK = 0;
    /**
     * Package-private so the row click listener can use it as the context for opening task detail;
     * it also inflates layouts and resolves strings.
     */
    BaseActivity activity;
    /**
     * Package-private so the footer click listener can read it; while null, a view-more tap does
     * nothing.
     */
    callBackViewMore callBack;
    /**
     * Current location used for each row's distance text; null until setCurLatlng is called.
     */
    private LatLng curLatlng;
    /**
     * Decides the footer text; it starts false, so the footer reads no-more until setTaskModelList
     * passes true.
     */
    private boolean hasMore;
    /**
     * When true, every row shows the application's user from getDjiUser instead of each task's own
     * user.
     */
    private boolean myTasks;
    private List<TaskModel> taskModelList;
    private BaseApplication baseApplication;

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        @Bind({R.id.imv_store_type})
        ImageView imvStoreType;
        @Bind({R.id.imv_task_image})
        ImageView imvTaskImage;
        @Bind({R.id.imv_task_type})
        ImageView imvTaskType;
        @Bind({R.id.imv_user_verify})
        ImageView imvUserVerify;
        @Bind({R.id.layout_task})
        LinearLayout layoutTask;
        @Bind({R.id.txt_price})
        TextView txtPrice;
        @Bind({R.id.txt_task_content})
        TextView txtTaskContent;
        @Bind({R.id.txt_task_distance})
        TextView txtTaskDistance;
        @Bind({R.id.txt_task_join})
        TextView txtTaskJoin;
        @Bind({R.id.txt_task_time})
        TextView txtTaskTime;
        @Bind({R.id.txt_user_level})
        TextView txtUserLevel;
        @Bind({R.id.txt_user_name})
        TextView txtUserName;

        TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the footer row, with two alternative texts of which bindFooter leaves only one
     * visible.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind({R.id.txt_no_more})
        TextView txtNoMore;
        @Bind({R.id.txt_view_more})
        TextView txtViewMore;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called when the footer's view-more text is tapped while hasMore is true.
     */
    public interface callBackViewMore {
        void viewMore();
    }

    public MyTaskListAdapter(BaseActivity activity, List<TaskModel> taskModelList, boolean myTasks) {
        this.activity = activity;
        this.taskModelList = taskModelList;
        this.myTasks = myTasks;
        this.baseApplication = this.activity.getBaseApplication();
    }

    /**
     * Refreshes every row so distances are recomputed from the new location.
     */
    public void setCurLatlng(LatLng curLatlng) {
        this.curLatlng = curLatlng;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and both flags, then redraws everything; the list is held by reference,
     * not copied.
     */
    public void setTaskModelList(List<TaskModel> taskModelList, boolean myTasks, boolean hasMore) {
        this.taskModelList = taskModelList;
        this.myTasks = myTasks;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public callBackViewMore getCallBackViewMore() {
        return this.callBack;
    }

    public void setCallBackViewMore(callBackViewMore callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns null for a null or empty list; otherwise the position must be below size, so the
     * footer position must never be passed here.
     */
    public TaskModel getItem(int position) {
        if (this.taskModelList == null || this.taskModelList.size() == 0) {
            return null;
        }
        return this.taskModelList.get(position);
    }

    /**
     * Inflates item_nearby_task for type 0 and item_my_task_footer for type 1, giving parent for
     * layout params without attaching; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        switch (viewType) {
            case 0:
                viewHolder = new TaskViewHolder(inflater.inflate(R.layout.item_nearby_task, parent, false));
                break;
            case 1:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_my_task_footer, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches on the same type getItemViewType reports, so each cast matches the holder class
     * onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindTask((TaskViewHolder) holder, getItem(position));
                return;
            case 1:
                bindFooter((FooterViewHolder) holder);
                return;
            default:
                return;
        }
    }

    /**
     * Shows exactly one of the two footer texts. The listener is attached only while hasMore is
     * true. Once hasMore is false the view-more text is hidden, so a listener left from an earlier
     * bind cannot be tapped.
     */
    private void bindFooter(FooterViewHolder viewHolder) {
        if (this.hasMore) {
            viewHolder.txtViewMore.setVisibility(View.VISIBLE);
            viewHolder.txtNoMore.setVisibility(View.GONE);
            viewHolder.txtViewMore.setOnClickListener(new MyTaskListAdapter$1(this));
            return;
        }
        viewHolder.txtViewMore.setVisibility(View.GONE);
        viewHolder.txtNoMore.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the position as the id, so ids follow position rather than task identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds one slot for the footer, and returns nothing at all, footer included, for a null or
     * empty list; for example, 3 tasks give 4 items, with positions 0 to 2 as tasks and 3 as the
     * footer.
     */
    @Override
    public int getItemCount() {
        return (this.taskModelList == null || this.taskModelList.size() == 0) ? 0 : this.taskModelList.size() + 1;
    }

    /**
     * Only the position equal to the list size, the slot after the last task, is the footer; with
     * 3 tasks, position 3 gives 1 and positions 0 to 2 give 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.taskModelList == null || position != this.taskModelList.size()) {
            return 0;
        }
        return 1;
    }

    /**
     * Fills one task row. Each branch sets visibility both ways because holders are recycled and
     * would otherwise keep the state of an earlier task.
     */
    private void bindTask(TaskViewHolder viewHolder, TaskModel taskModel) {
        viewHolder.layoutTask.setOnClickListener(new MyTaskListAdapter$2(this, taskModel));
        setTaskIcon(viewHolder.imvTaskType, taskModel.getEvent_type());
        // Long-term tasks show a fixed label instead of a start time.
        if (taskModel.isIs_long_term()) {
            viewHolder.txtTaskTime.setText(R.string.long_term_task);
        } else {
            CommonFunction.setDjiMinute(this.activity, viewHolder.txtTaskTime, taskModel.getStart_at());
        }
        CommonFunction.setFormatDistance(this.activity, viewHolder.txtTaskDistance, this.curLatlng, taskModel.getLatitude(), taskModel.getLongitude());
        viewHolder.txtTaskContent.setText(taskModel.getTitle());
        CommonFunction.setTaskPrice(viewHolder.txtPrice, taskModel);
        CommonFunction.showTaskImageOne(viewHolder.imvTaskImage, taskModel);
        if (taskModel.isJoined()) {
            viewHolder.txtTaskJoin.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtTaskJoin.setVisibility(View.GONE);
        }
        DjiUserModel djiUserModel = null;
        if (this.myTasks) {
            djiUserModel = this.activity.getBaseApplication().getDjiUser();
        } else {
            djiUserModel = taskModel.getUser();
        }
        // Store users get the store-type icon and no level; other users get a level and no icon;
        // with no user, the name is cleared and both are hidden.
        if (djiUserModel != null) {
            viewHolder.txtUserName.setText(this.activity.getString(R.string.nearby_type_create_user) + djiUserModel.getUserName());
            if (djiUserModel.isStore()) {
                viewHolder.imvStoreType.setVisibility(View.VISIBLE);
                viewHolder.txtUserLevel.setVisibility(View.GONE);
                CommonFunction.updateStoreType(viewHolder.imvStoreType, djiUserModel.getStore());
                return;
            }
            viewHolder.txtUserLevel.setVisibility(View.VISIBLE);
            viewHolder.imvStoreType.setVisibility(View.GONE);
            // For the current user, the level comes from the application rather than from the
            // model's getLevel.
            if (this.baseApplication.isMyself(djiUserModel)) {
                viewHolder.txtUserLevel.setText("LV." + this.baseApplication.getUserLevel(djiUserModel));
            } else {
                viewHolder.txtUserLevel.setText("LV." + djiUserModel.getLevel());
            }
        } else {
            viewHolder.txtUserName.setText("");
            viewHolder.txtUserLevel.setVisibility(View.GONE);
            viewHolder.imvStoreType.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an event type to its row icon; fly_together and any unmatched type keep the default fly
     * icon.
     */
    private void setTaskIcon(ImageView imageView, String mark) {
        int resId = R.mipmap.nearby_task_fly;
        switch (mark) {
            case "teaching":
                resId = R.mipmap.nearby_task_teach;
                break;
            case "learning":
                resId = R.mipmap.nearby_task_learn;
                break;
            case "aerial_film":
                resId = R.mipmap.nearby_task_aerial;
                break;
            case "aerial_alliance":
                resId = R.mipmap.nearby_task_rent;
                break;
            case "fly_together":
            default:
                break;
        }
        imageView.setImageResource(resId);
    }

    private String formatTime(String time) {
        if (time == null) {
            return "1970-01-01";
        }
        long timestamp = TimeUtils.getTimeFrom8601UTC(time);
        long now = System.currentTimeMillis();
        if (timestamp > now) {
            return "1970-01-01";
        }
        long deltaT = now - timestamp;
        if (deltaT / 86400000 >= 1) {
            return TimeUtils.getDisplayTime(timestamp, false);
        }
        if (deltaT / 3600000 >= 1) {
            return String.format(this.activity.getString(R.string.former_hours), new Object[]{Integer.valueOf((int) (deltaT / 3600000)), Integer.valueOf((int) ((deltaT % 3600000) / 60000))});
        }
        if (deltaT / 60000 >= 1) {
            return String.format(this.activity.getString(R.string.former_minutes), new Object[]{Integer.valueOf((int) (deltaT / 60000))});
        }
        return String.format(this.activity.getString(R.string.former_seconds), new Object[]{Integer.valueOf(((int) (deltaT / 1000)) < 1 ? 1 : (int) (deltaT / 1000))});
    }
}
