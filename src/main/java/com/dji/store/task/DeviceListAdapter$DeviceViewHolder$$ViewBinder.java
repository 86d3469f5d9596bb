/*
 * Puts the check icon and device text of a device row into a DeviceListAdapter.DeviceViewHolder
 * when ButterKnife.bind runs, and clears both fields on unbind.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class DeviceListAdapter$DeviceViewHolder$$ViewBinder<T extends DeviceListAdapter.DeviceViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Both ids must exist in item_device_text_view, or the lookup throws.
    target.checkedIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon_device_checked, "field 'iconDeviceChecked'"), R.id.icon_device_checked, "field 'iconDeviceChecked'");
    target.deviceText = finder.castView((View) finder.findRequiredView(source, R.id.device_txt, "field 'deviceTxt'"), R.id.device_txt, "field 'deviceTxt'");
  }

  @Override public void unbind(T target) {
    target.checkedIcon = null;
    target.deviceText = null;
  }
}
