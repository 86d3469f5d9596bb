/*
 * Adapts a list of TaskModel into rows of item_fly_field_task_list, each showing title, heat
 * count, creation time and first picture. The list is kept by reference: setTaskList replaces it
 * and calls notifyDataSetChanged, and a null list gives zero rows. Rows are recycled, with a
 * ViewHolder stored as each row's tag.
 */
package com.dji.store.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.TimeUtils;

import java.util.List;

/**
 * flyField 的 task Adapter
 */
public class FlyFieldTaskListAdapter extends BaseAdapter {

    private BaseActivity activity;
    List<TaskModel> taskList;
    private BaseApplication baseApplication;
    private boolean showBottomLine;

    /**
     * Label read once in the constructor and placed before the heat value, so a heat of 12 shows
     * as the label, a space and 12.
     */
    private String favorCountFormat;

    public FlyFieldTaskListAdapter(BaseActivity activity, List<TaskModel> taskList, boolean showBottomLine) {
        this.activity = activity;
        this.taskList = taskList;
        this.showBottomLine = showBottomLine;
        if (activity != null) {
            baseApplication = activity.getBaseApplication();
        }

        this.favorCountFormat = this.activity.getString(R.string.task_favor_count);
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public void setTaskList(List<TaskModel> taskList) {
        this.taskList = taskList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.taskList == null ? 0 : this.taskList.size();
    }

    @Override
    public TaskModel getItem(int position) {
        // Returns null only for a null or empty list; otherwise the position must lie in 0 to
        // size-1, as List.get requires.
        return (taskList == null || taskList.size() < 1) ? null : taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated only when there is no view to recycle; the holder travels in the
        // view's tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_fly_field_task_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskModel task = getItem(position);
        if (task != null) {

            //line
            if (showBottomLine) {
                holder.bottomLineView.setVisibility(View.VISIBLE);
                holder.topLineView.setVisibility(View.GONE);
            } else {
                holder.bottomLineView.setVisibility(View.GONE);
                holder.topLineView.setVisibility(View.VISIBLE);
            }

            //title
            holder.titleView.setText(task.getTitle());

            //favor
            holder.favorView.setText(favorCountFormat + " " + task.getHeat());

            //time
            long millis = TimeUtils.getDateFrom8601(task.getCreated_at());
            if (baseApplication.isChina()) {
                holder.timeView.setText(TimeUtils.getMinute(millis, true));
            } else {
                holder.timeView.setText(TimeUtils.getEnglishTime(millis, true));
            }

            //image
            if (task.getPictures() != null && task.getPictures().size() > 0) {
                PictureModel picture = (PictureModel) task.getPictures().get(0);
                if (picture.getUrls() != null) {
                    ImageLoader.Instance().load(picture.getUrls().getOriginal())
                            .placeholder(R.mipmap.nearby_task_default_fly_together).into(holder.imageView);

                } else {
                    holder.imageView.setImageResource(R.mipmap.nearby_task_default_fly_together);
                }
            } else {
                holder.imageView.setImageResource(R.mipmap.nearby_task_default_fly_together);
            }
        }
        return convertView;
    }


    /**
     * Fields are package-private so the companion binder can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder {

        @Bind(R.id.image_view)
        ImageView imageView;
        @Bind(R.id.txt_task_title)
        TextView titleView;
        @Bind(R.id.txt_task_time)
        TextView timeView;
        @Bind(R.id.txt_task_favor)
        TextView favorView;
        @Bind(R.id.line_bottom)
        View bottomLineView;
        @Bind(R.id.line_top)
        View topLineView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
