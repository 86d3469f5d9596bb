/*
 * Binds the devices row's section layout and the text view that receives the comma-joined device
 * names, and nulls both on unbind.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$DeviceViewHolder$$ViewBinder<T extends UserCenterListAdapter.DeviceViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * layout_content is also bound by the media, story, task and comment rows, but each row inflates
   * its own layout, so the lookups never see each other's views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.contentLayout = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.txt_item_device, "field 'txtItemDevice'");
    target.deviceText = finder.castView(view, R.id.txt_item_device, "field 'txtItemDevice'");
  }

  @Override public void unbind(T target) {
    target.contentLayout = null;
    target.deviceText = null;
  }
}
