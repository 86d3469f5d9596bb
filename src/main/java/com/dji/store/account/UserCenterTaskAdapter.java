/*
 * Grid adapter for a user's tasks. Each cell shows the title, either a long-term label or the
 * formatted start time, and the distance from the user location given at construction to the
 * task's coordinates. Cells reuse a tagged ViewHolder and are filled again on every getView.
 */
package com.dji.store.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.TaskModel;

import java.util.List;

public class UserCenterTaskAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<TaskModel> tasks;
    /**
     * Fixed at construction. setData swaps the tasks but keeps this location for every distance.
     */
    private LatLng userLocation;

    public UserCenterTaskAdapter(BaseActivity activity, List<TaskModel> tasks, LatLng userLocation) {
        this.activity = activity;
        this.tasks = tasks;
        this.userLocation = userLocation;
    }

    public void setData(List<TaskModel> data) {
        this.tasks = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public TaskModel getItem(int position) {
        return tasks == null || tasks.size() == 0 ? null : tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_user_center_task_grid, null);
            holder = new ViewHolder(convertView);
            // Tagging the holder lets recycled cells skip the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskModel task = getItem(position);

        holder.titleText.setText(task.getTitle());

        // Long-term tasks show a label in place of a start time.
        if (task.isIs_long_term()) {
            holder.timeText.setText(activity.getString(R.string.long_term));
        } else {
            CommonFunction.setDjiMinute(activity, holder.timeText, task.getStart_at());
        }

        // CommonFunction formats the distance from the user location to the task's latitude and
        // longitude into distanceText.
        CommonFunction.setFormatDistance(activity, holder.distanceText,
                userLocation, task.getLatitude(), task.getLongitude());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.txt_task_title)
        TextView titleText;
        @Bind(R.id.txt_task_time)
        TextView timeText;
        @Bind(R.id.txt_task_distance)
        TextView distanceText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
