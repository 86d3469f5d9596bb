/*
 * Supplies an expandable list of device series, where each group is a series title and each child
 * is a selectable device row with a check icon. Selection is kept in two places that the row click
 * listener updates together: each DeviceEntity's isSelected flag and the selectedDevices list. The
 * list's size is reported to ExpandableAdapterCallBack, and clearSelectedDeviceList resets both
 * places. The group count is cached when a series list is set instead of being read on every call.
 */
package com.dji.store.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DeviceSeriesModel;
import com.dji.store.util.SystemUtils;

import java.util.List;

public class ExpandableDeviceListAdapter extends BaseExpandableListAdapter{
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Cached size of deviceSeriesList, updated only when a non-null list is set; if the list's
     * contents change, setDeviceSeriesList must be called again.
     */
    private int groupCount;
    private List<DeviceSeriesModel> deviceSeriesList;
    /**
     * Package-private so the click listener can create and edit it; may stay null until the first
     * selection or a call to setSelectedDeviceList.
     */
    List<DeviceEntity> selectedDevices;
    ExpandableAdapterCallBack callBack;
    private boolean selectable;

    public ExpandableDeviceListAdapter(Activity activity, List<DeviceSeriesModel> deviceSeriesList){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.deviceSeriesList = deviceSeriesList;
        if(this.deviceSeriesList != null){
            groupCount = this.deviceSeriesList.size();
        }
    }

    public List<DeviceSeriesModel> getDeviceSeriesList() {
        return deviceSeriesList;
    }

    public void setDeviceSeriesList(List<DeviceSeriesModel> deviceSeriesList) {
        this.deviceSeriesList = deviceSeriesList;
        if(this.deviceSeriesList != null){
            groupCount = this.deviceSeriesList.size();
        }
        notifyDataSetChanged();
    }

    public List<DeviceEntity> getSelectedDeviceList() {
        return selectedDevices;
    }

    public void setSelectedDeviceList(List<DeviceEntity> selectedDevices) {
        // Stored by reference and does not touch the entities' isSelected flags, so the caller
        // must keep those flags consistent for the icons to match.
        this.selectedDevices = selectedDevices;
    }

    public void clearSelectedDeviceList() {
        if(selectedDevices != null){
            selectedDevices.clear();
        }
        if(deviceSeriesList != null && deviceSeriesList.size() > 0){
            for(DeviceSeriesModel deviceSeriesModel : deviceSeriesList){
                // Assumes every series has a non-null device list, unlike getChildrenCount, which
                // checks for one.
                for(DeviceEntity deviceEntity : deviceSeriesModel.getDevices()){
                    deviceEntity.setIsSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public ExpandableAdapterCallBack getExpandableAdapterCallBack() {
        return callBack;
    }

    public void setExpandableAdapterCallBack(ExpandableAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getGroupCount() {
        return (deviceSeriesList != null) ? groupCount : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null series or a null device list counts as zero children; groupPosition itself is not
        // range-checked.
        if(deviceSeriesList != null && deviceSeriesList.get(groupPosition) != null
                && deviceSeriesList.get(groupPosition).getDevices() != null){
            return deviceSeriesList.get(groupPosition).getDevices().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position at or past the cached count returns null instead of throwing.
        if(deviceSeriesList != null && groupPosition < groupCount){
            return deviceSeriesList.get(groupPosition);
        }else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is not bounded, so an out-of-range child index still throws from List.get.
        if(deviceSeriesList != null && deviceSeriesList.get(groupPosition) != null
                && groupPosition < groupCount && deviceSeriesList.get(groupPosition).getDevices() != null){
            return deviceSeriesList.get(groupPosition).getDevices().get(childPosition);
        }else {
            return null;
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is its position alone, so children in different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is inflated on every call.
        View groupView = inflater.inflate(R.layout.item_group_device_expandable, null);

        TextView groupText = (TextView) groupView.findViewById(R.id.category_expandable_group_text);
        groupText.setText(deviceSeriesList.get(groupPosition).getSeries());

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_device_text_view, null);
            holder = new ExpandableViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ExpandableViewHolder) convertView.getTag();
        }

        DeviceEntity deviceEntity = (DeviceEntity) deviceSeriesList.get(groupPosition).getDevices().get(childPosition);

        // Icon and text color are both set in each branch, so a recycled row never keeps the
        // previous device's checked look.
        if(deviceEntity != null){
            holder.text.setText(deviceEntity.getName());

            if(deviceEntity.isSelected){
                holder.icon.setImageResource(R.mipmap.icon_device_checked);
                holder.text.setTextColor(SystemUtils.getColor(activity, R.color.font_blue_color));
            }else {
                holder.icon.setImageResource(R.mipmap.icon_device_unchecked);
                holder.text.setTextColor(SystemUtils.getColor(activity, R.color.font_black_color_2));
            }
        }

        // Each bind attaches a new listener tied to the current entity; it is attached even for a
        // null entity, and the listener then does nothing.
        holder.childLayout.setOnClickListener(new ExpandableDeviceListAdapter$1(this, deviceEntity));
        return convertView;
    }

    /**
     * Reports zero while no selection list exists.
     */
    final int getSelectedCount(){
        return (selectedDevices == null) ? 0 : selectedDevices.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ExpandableViewHolder{
        @Bind(R.id.layout_child_view)
        ViewGroup childLayout;
        @Bind(R.id.icon_device_checked)
        ImageView icon;
        @Bind(R.id.device_txt)
        TextView text;
        ExpandableViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The click listener calls setSelectedCount with the new count after every toggle; this
     * adapter never calls noDeviceRequire.
     */
    public interface ExpandableAdapterCallBack{
        void setSelectedCount(int count);
        void noDeviceRequire();
    }
}
