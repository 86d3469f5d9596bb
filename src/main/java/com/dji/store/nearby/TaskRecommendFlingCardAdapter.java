/*
 * Backs a card-style AdapterView with a list of TaskModel and draws each task as a card showing
 * its picture, event type icon, title, address, interest count and distance from the user. Callers
 * fill the list with addAll, drop one card with remove, or empty it with clear. getView inflates
 * fling_card_item only when it gets no recycled row and keeps the row's bound views in a
 * ViewHolder tag.
 */
package com.dji.store.nearby;

import android.view.LayoutInflater;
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
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TaskRecommendFlingCardAdapter extends BaseAdapter {

    List<TaskModel> taskModels = new ArrayList<>();
    BaseActivity activity;
    private int cardTitleHeight;
    private int cardWidth;

    public TaskRecommendFlingCardAdapter(BaseActivity activity){
        this.activity = activity;
        float dpi = this.activity.getResources().getDisplayMetrics().density;
    }

    /**
     * A null collection is ignored.
     */
    public void addAll(Collection<TaskModel> collection){
        if(collection!=null){
            if(this.isEmpty()){
                this.taskModels.addAll(collection);
                notifyDataSetChanged();
            }else{
                this.taskModels.addAll(collection);
            }
        }
    }

    public void clear(){
        taskModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty(){
        return this.taskModels.isEmpty();
    }

    public void remove(int index){
        // Indices outside 0 to size minus one are ignored; for example, remove(-1) or
        // remove(size()) leaves the list and the view unchanged.
        if(index>-1 && index < this.taskModels.size()){
            this.taskModels.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.taskModels==null?0:this.taskModels.size();
    }

    @Override
    public TaskModel getItem(int position) {
        // Returns null for an empty list; otherwise position must be in range, because List.get
        // throws for anything else.
        return (this.taskModels==null||this.taskModels.size()==0) ?  null : this.taskModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        final TaskModel task =  getItem(position);
        ViewHolder viewHolder;
        // A null rowView means there is no recycled row, so a new one is inflated without being
        // attached to parent and gets its holder as its tag.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rowView = inflater.inflate(R.layout.fling_card_item, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        if(task!=null){
            Ln.e("TaskRecommendFlingCardAdapter getView");
            String imageUrl = null;
            // Uses the first picture's original URL. A theme image picked by event type replaces
            // it when there are no pictures, the first entry is null, or that URL is null.
            if(task.getPictures()!=null && task.getPictures().size()>0 && task.getPictures().get(0)!=null){
                imageUrl = ((PictureModel) task.getPictures().get(0)).getUrls().getOriginal();
            }
            if(imageUrl==null){
                imageUrl = CommonFunction.getEventThemeUrl(task.getEvent_type());
            }
            ImageLoader.Instance().load(imageUrl).into(viewHolder.cardImageView);

            viewHolder.cardTaskName.setText(task.getTitle());
            CommonFunction.setTaskTypeInfo(task.getEvent_type(), viewHolder.cardEventTypeImage);
            viewHolder.cardTaskAddress.setText(task.getAddress());
            // The count is turned into text so setText shows the number instead of reading the int
            // as a string resource id.
            viewHolder.cardInterestCount.setText(""+task.getInterestedCount());

            // Distance is formatted from the application's stored location to the task's latitude
            // and longitude.
            BaseApplication baseApplication = (BaseApplication)activity.getApplicationContext();
            CommonFunction.setFormatDistance(activity, viewHolder.cardTaskDistance, baseApplication.getLatLng(), task.getLatitude(), task.getLongitude());

        }
        return rowView;
    }



    public static class ViewHolder {
        @Bind(R.id.card_image_view)
        public ImageView cardImageView;
        @Bind(R.id.card_event_type_image)
        public ImageView cardEventTypeImage;
        @Bind(R.id.card_task_name)
        public TextView cardTaskName;
        @Bind(R.id.card_task_address)
        public TextView cardTaskAddress;
        @Bind(R.id.card_interest_count)
        public TextView cardInterestCount;
        @Bind(R.id.card_task_distance)
        public TextView cardTaskDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
