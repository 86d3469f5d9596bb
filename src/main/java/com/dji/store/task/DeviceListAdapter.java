/*
 * Shows a selectable list of devices followed by one footer row that stands for choosing no
 * device. Tapping a device toggles its isSelected flag and keeps selectedDeviceList in step.
 * Tapping the footer clears every selection, empties that list and calls NoDeviceRequireCallback.
 * After each tap the whole list refreshes, and checkAllSelected recomputes allSelected, which
 * decides whether the footer's check mark shows.
 */
package com.dji.store.task;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.model.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_DEVICE = 0;
    private static final int TYPE_FOOTER = 1;
    private Activity activity;
    List<DeviceEntity> deviceList;
    /**
     * Created on the first selection when none was supplied; entities added by a tap are the same
     * objects held in deviceList.
     */
    List<DeviceEntity> selectedDeviceList;
    /**
     * In this class, read only by the footer binding to choose its check mark.
     */
    boolean allSelected;
    NoDeviceRequireCallback noDeviceRequireCallback;

    public DeviceListAdapter(Activity activity, List<DeviceEntity> deviceList) {
        this.activity = activity;
        this.deviceList = deviceList;
    }

    public List<DeviceEntity> getSelectedDeviceList() {
        return selectedDeviceList;
    }

    public void setSelectedDeviceList(List<DeviceEntity> selectedDeviceList) {
        this.selectedDeviceList = selectedDeviceList;
    }

    public List<DeviceEntity> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceEntity> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    interface NoDeviceRequireCallback {
        void onNoDeviceRequire();
    }

    public NoDeviceRequireCallback getNoDeviceRequireCallback() {
        return noDeviceRequireCallback;
    }

    public void setNoDeviceRequireCallback(NoDeviceRequireCallback noDeviceRequireCallback) {
        this.noDeviceRequireCallback = noDeviceRequireCallback;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer; a null list shows no rows, not even the footer.
        // Example: 3 devices give 4 rows, with positions 0 to 2 for devices and 3 for the footer.
        return deviceList == null ? 0 : deviceList.size() + 1;
    }

    public DeviceEntity getItem(int position) {
        // Called only for device positions; the footer's position equals the list size and lies
        // outside the list.
        return deviceList == null ? null : deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return deviceList != null && position == deviceList.size() ? TYPE_FOOTER : TYPE_DEVICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null only for an unknown type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        final LayoutInflater layoutInflater = activity.getLayoutInflater();
        switch (viewType) {
            case TYPE_DEVICE:
                holder = new DeviceViewHolder(layoutInflater.inflate(R.layout.item_device_text_view,
                        parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(layoutInflater.inflate(
                        R.layout.footer_device_listview, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DEVICE:
                bindDeviceViewHolder((DeviceViewHolder) holder, getItem(position));
                break;
            case TYPE_FOOTER:
                bindFooterViewHolder((FooterViewHolder) holder);
                break;
        }
    }

    /**
     * Each bind sets a new click handler that captures this entity, so a reused row always toggles
     * the device it now shows.
     */
    private void bindDeviceViewHolder(DeviceViewHolder holder, final DeviceEntity entity) {
        if (entity != null) {
            holder.deviceText.setText(entity.getSlug());
            holder.deviceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity != null) {
                        if (entity.isSelected) {
                            entity.setIsSelected(false);
                            // Removal matches by id, not by object identity. break ends the
                            // for-each right after remove, so iteration never continues over the
                            // modified list.
                            if (selectedDeviceList != null && selectedDeviceList.size() > 0) {
                                for (DeviceEntity deviceEntity : selectedDeviceList) {
                                    if (deviceEntity.getId() == entity.getId()) {
                                        selectedDeviceList.remove(deviceEntity);
                                        break;
                                    }
                                }
                            }
                        } else {
                            entity.setIsSelected(true);
                            if (selectedDeviceList == null) {
                                selectedDeviceList = new ArrayList<>();
                            }
                            selectedDeviceList.add(entity);
                        }
                    }

                    // Refreshing every row, not just this one, lets the footer update its check
                    // mark along with the tapped row.
                    checkAllSelected();
                    notifyDataSetChanged();
                }
            });
            if (entity.isSelected) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedIcon.setVisibility(View.GONE);
            }
        }
    }

    // Set when at least one device in the list is selected
    final void checkAllSelected() {
        // A null or empty list counts as nothing selected, which leaves the footer checked.
        if (deviceList == null || deviceList.size() == 0) {
            allSelected = false;
            return;
        }
        for (DeviceEntity deviceEntity : deviceList) {
            if (deviceEntity.isSelected) {
                allSelected = true;
                return;
            }
        }
        allSelected = false;
    }

    private void bindFooterViewHolder(final FooterViewHolder holder) {
        holder.deviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are reset before notifyDataSetChanged, so the rebind that follows reruns
                // checkAllSelected, finds no selection and keeps the footer checked.
                allSelected = false;
                holder.checkedIcon.setVisibility(View.VISIBLE);
                if (deviceList != null && deviceList.size() > 0) {
                    for (DeviceEntity deviceEntity : deviceList) {
                        deviceEntity.setIsSelected(false);
                    }
                }
                notifyDataSetChanged();
                // The list is cleared in place rather than replaced, so a caller holding it from
                // getSelectedDeviceList sees it empty.
                if (selectedDeviceList != null) {
                    selectedDeviceList.clear();
                }
                if (noDeviceRequireCallback != null) {
                    noDeviceRequireCallback.onNoDeviceRequire();
                }
            }
        });
        // Example: if no device is selected, allSelected is false and the footer shows its check
        // mark; selecting any device hides it on the next refresh.
        checkAllSelected();
        if (allSelected) {
            holder.checkedIcon.setVisibility(View.GONE);
        } else {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This class has the same fields as DeviceViewHolder but is a separate class, so the casts in
     * onBindViewHolder match the view type.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon_device_checked)
        ImageView checkedIcon;
        @Bind(R.id.device_txt)
        TextView deviceText;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon_device_checked)
        ImageView checkedIcon;
        @Bind(R.id.device_txt)
        TextView deviceText;

        DeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
