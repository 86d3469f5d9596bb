/*
 * Binds the same two ids as the device row, but into the footer holder, so footer_device_listview
 * must also contain icon_device_checked and device_txt.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class DeviceListAdapter$FooterViewHolder$$ViewBinder<T extends DeviceListAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.checkedIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon_device_checked, "field 'iconDeviceChecked'"), R.id.icon_device_checked, "field 'iconDeviceChecked'");
    target.deviceText = finder.castView((View) finder.findRequiredView(source, R.id.device_txt, "field 'deviceTxt'"), R.id.device_txt, "field 'deviceTxt'");
  }

  /**
   * Clearing both fields drops the holder's references to the footer widgets.
   */
  @Override public void unbind(T target) {
    target.checkedIcon = null;
    target.deviceText = null;
  }
}
