/*
 * Turns the followed-task list into RecyclerView rows, with one footer row after the tasks that
 * shows the paging state. getItemCount always counts one extra slot for the footer.
 * getItemViewType marks the last position as that footer, and onBindViewHolder routes each
 * position to bindTaskItem or bindMoreFooter. The activity feeds in list, location and status
 * through setTaskModelList, setCurLatlng and setStatus. A tap on the footer's more area goes back
 * out as a LoadMoreFollowTaskEvent on the default EventBus. A tap on a task row opens that task's
 * detail screen.
 */
package com.dji.store.nearby;

import android.content.Intent;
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
import com.dji.store.common.CommonFunction;
import com.dji.store.event.LoadMoreFollowTaskEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.task.FlyersViewActivity;
import com.dji.store.task.TaskViewActivity;
import com.dji.store.util.Ln;
import com.dji.store.view.MoreViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TaskFollowListAdapter extends RecyclerView.Adapter {
    /**
     * Every position except the last uses this type.
     */
    private static final int VIEW_TYPE_TASK = 0;
    /**
     * Only the last position uses this type.
     */
    private static final int VIEW_TYPE_MORE = 1;

    /**
     * May be null. It is the caller's list stored by reference, so the caller's later changes show
     * up here at the next notify.
     */
    private List<TaskModel> taskModels;
    /**
     * Only read when a task row binds, so a change shows after the next redraw.
     */
    private LatLng curLatlng;
    BaseActivity activity;
    // 0 normal, 1 have more, 2 loading, 3 no more
    int listStatus;

    public TaskFollowListAdapter(BaseActivity act, List<TaskModel> tasks) {
        activity = act;
        taskModels = tasks;

        listStatus = 0;
    }

    /**
     * Redraws only the footer. With 10 tasks getItemCount is 11, so position 10 is refreshed.
     */
    public void setStatus(int status) {
        listStatus = status;
        // the footer is always the last item
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Does not notify. The new position reaches rows on their next bind.
     */
    public void setCurLatlng(LatLng position) {
        curLatlng = position;
    }

    public void setTaskModelList(List<TaskModel> tasks) {
        Ln.e("setTaskModelList");
        taskModels = tasks;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or empty. Otherwise the position must be below the list
     * size, which holds for every task row.
     */
    public TaskModel getItem(int position) {
        return taskModels != null && taskModels.size() != 0 ? taskModels.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list, position 0 is the footer and no task rows exist.
        return (position == getItemCount() - 1) ? VIEW_TYPE_MORE : VIEW_TYPE_TASK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two handled types, so each call returns a holder.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater tempInflater = activity.getLayoutInflater();
        switch (viewType) {
            case VIEW_TYPE_TASK:
                holder = new TaskViewHolder(tempInflater.inflate(R.layout.item_nearby_task, parent, false));
                break;

            case VIEW_TYPE_MORE:
                holder = new MoreViewHolder(tempInflater.inflate(R.layout.item_listview_more, parent, false));
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TASK:
                bindTaskItem((TaskViewHolder)holder, getItem(position));
                break;
            case VIEW_TYPE_MORE:
                bindMoreFooter((MoreViewHolder)holder);
                break;
            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The + 1 is the footer: null gives 1 item, and 3 tasks give 4 items.
        return null == taskModels ? 1 : taskModels.size() + 1;
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_task_image)
        ImageView imvTaskImage;
        @Bind(R.id.txt_task_content)
        TextView txtTaskContent;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.imv_user_verify)
        ImageView imvUserVerify;
        @Bind(R.id.imv_store_type)
        ImageView imvStoreType;
        @Bind(R.id.txt_user_level)
        TextView txtUserLevel;
        @Bind(R.id.txt_task_time)
        TextView txtTaskTime;
        @Bind(R.id.txt_task_distance)
        TextView txtTaskDistance;
        @Bind(R.id.txt_task_join)
        TextView txtTaskJoin;
        @Bind(R.id.imv_task_type)
        ImageView imvTaskType;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        @Bind(R.id.layout_task)
        LinearLayout layoutTask;

        /**
         * Looks up the row's views once here, so every later bind reuses the same references.
         */
        TaskViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null model leaves the recycled row as it was. Otherwise every listed view is set on each
     * bind, so no earlier task's data lingers.
     */
    private void bindTaskItem(TaskViewHolder holder, final TaskModel model) {
        if (model != null) {
            holder.layoutTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Flyer tasks open FlyersViewActivity, and others open TaskViewActivity. Both
                    // get the task id plus a flag that marks the open as coming from this list.
                    if (model.isFlyersTask()) {
                        intent = new Intent(activity, FlyersViewActivity.class);
                    } else {
                        intent = new Intent(activity, TaskViewActivity.class);
                    }
                    intent.putExtra("task_id", model.getId());
                    intent.putExtra("task_from_collect", true);
                    activity.startActivity(intent);
                }
            });

            setTaskTypeImage(holder.imvTaskType, model.getEvent_type());

            // Long-term tasks show a fixed label in place of a start time.
            if (model.isIs_long_term()) {
                holder.txtTaskTime.setText(R.string.long_term_task);
            } else {
                CommonFunction.setDjiMinute(activity, holder.txtTaskTime, model.getStart_at());
            }

            // Passes the current position and the task's coordinates, so the distance text depends
            // on setCurLatlng having been called.
            CommonFunction.setFormatDistance(activity, holder.txtTaskDistance, curLatlng, model.getLatitude(), model.getLongitude());
            CommonFunction.setTaskPrice(holder.txtPrice, model);

            holder.txtTaskContent.setText(model.getTitle());
            CommonFunction.showTaskImageOne(holder.imvTaskImage, model);

            // The joined marker is set both ways, so a recycled row does not keep it.
            if (model.isJoined()) {
                holder.txtTaskJoin.setVisibility(View.VISIBLE);
            } else {
                holder.txtTaskJoin.setVisibility(View.GONE);
            }

            DjiUserModel owner = model.getUser();
            // With no owner, the name, store and level views are cleared, so a recycled holder
            // shows no earlier task's owner.
            if (owner != null) {
                holder.txtUserName.setText(activity.getString(R.string.nearby_type_create_user) + owner.getUserName());
                if (owner.isStore()) {
                    holder.imvStoreType.setVisibility(View.VISIBLE);
                    holder.txtUserLevel.setVisibility(View.GONE);
                    CommonFunction.updateStoreType(holder.imvStoreType, owner.getStore());
                } else {
                    holder.imvStoreType.setVisibility(View.GONE);
                    holder.txtUserLevel.setVisibility(View.VISIBLE);
                    // The level gets a prefix, so level 3 reads "LV.3".
                    holder.txtUserLevel.setText("LV." + owner.getLevel());
                }
            } else {
                holder.txtUserName.setText("");
                holder.imvStoreType.setVisibility(View.GONE);
                holder.txtUserLevel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 0 hides both the spinner and the message, 1 shows "more", 2 shows the spinner, and 3
     * shows "no more". The click listener is attached on every bind.
     */
    private void bindMoreFooter(MoreViewHolder holder) {
        if (listStatus == 0) {
            Ln.e("setMoreData LIST_NORMAL");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (listStatus == 1) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.more);
        } else if (listStatus == 2) {
            Ln.e("setMoreData LIST_LOADING");
            holder.mLayoutLoading.setVisibility(View.VISIBLE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (listStatus == 3) {
            Ln.e("setMoreData LIST_NO_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.no_more);
        }

        holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
                // listStatus is read at tap time, not bind time. Only "have more" posts the event,
                // so taps while loading or at no more do nothing.
                if (listStatus == 1) {
                    EventBus.getDefault().post(new LoadMoreFollowTaskEvent());
                }
            }
        });
    }

    /**
     * Starts from the fly icon. "fly_together" and any unlisted type keep it, while the four named
     * types swap in their own icon.
     */
    private void setTaskTypeImage(ImageView imvTaskType, String eventType) {
        int resId = R.mipmap.nearby_task_fly;
        switch (eventType) {
            case "learning":
                resId = R.mipmap.nearby_task_learn;
                break;
            case "teaching":
                resId = R.mipmap.nearby_task_teach;
                break;
            case "aerial_alliance":
                resId = R.mipmap.nearby_task_rent;
                break;
            case "aerial_film":
                resId = R.mipmap.nearby_task_aerial;
                break;
            case "fly_together":
            default:
                break;
        }
        imvTaskType.setImageResource(resId);
    }

}
