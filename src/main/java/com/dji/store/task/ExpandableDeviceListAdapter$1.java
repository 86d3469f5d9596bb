/*
 * Toggles the selection of one device row on click. Deselecting clears the entity's flag and
 * removes the first selected entry with the same id. Selecting sets the flag and appends the
 * entity, creating the list if needed. Afterwards the list is redrawn and the callback, if set,
 * receives the new selected count.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.model.DeviceEntity;

import java.util.ArrayList;

class ExpandableDeviceListAdapter$1 implements View.OnClickListener {
    final ExpandableDeviceListAdapter adapter;
    final DeviceEntity deviceEntity;

    ExpandableDeviceListAdapter$1(ExpandableDeviceListAdapter expandableDeviceListAdapter, DeviceEntity deviceEntity) {
        this.adapter = expandableDeviceListAdapter;
        this.deviceEntity = deviceEntity;
    }

    @Override
    public void onClick(View v) {
        if (this.deviceEntity != null) {
            if (this.deviceEntity.isSelected) {
                this.deviceEntity.setIsSelected(false);
                if (this.adapter.selectedDevices != null && this.adapter.selectedDevices.size() > 0) {
                    for (DeviceEntity device : this.adapter.selectedDevices) {
                        // Matching is by id rather than by identity, so an equal-id entry supplied
                        // through setSelectedDeviceList is also removed.
                        if (device.getId() == this.deviceEntity.getId()) {
                            this.adapter.selectedDevices.remove(device);
                            // Breaking right after remove matters, because continuing the for-each
                            // over the modified list would throw ConcurrentModificationException.
                            break;
                        }
                    }
                }
            } else {
                this.deviceEntity.setIsSelected(true);
                if (this.adapter.selectedDevices == null) {
                    this.adapter.selectedDevices = new ArrayList<>();
                }
                // There is no duplicate check here; the entity's isSelected flag alone decides
                // which branch runs.
                this.adapter.selectedDevices.add(this.deviceEntity);
            }
            this.adapter.notifyDataSetChanged();
            if (this.adapter.callBack != null) {
                this.adapter.callBack.setSelectedCount(this.adapter.getSelectedCount());
            }
        }
    }
}
