/*
 * Binds the six views of a nearby store row (image, flagship badge, name, address, distance and
 * clickable container) to the matching StoreViewHolder fields. Each lookup goes through
 * findRequiredView, so a layout lacking one of these ids fails at bind time rather than later in
 * the adapter.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyListAdapter$StoreViewHolder$$ViewBinder<T extends NearbyListAdapter.StoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.imv_flagship, "field 'imvFlagship'");
    target.imvFlagship = finder.castView(view, R.id.imv_flagship, "field 'imvFlagship'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    // layoutStore is the row container; the adapter attaches the click listener that opens the
    // user center to it.
    view = finder.findRequiredView(source, R.id.layout_store, "field 'layoutStore'");
    target.layoutStore = finder.castView(view, R.id.layout_store, "field 'layoutStore'");
  }

  /**
   * Releases the six view references so a detached holder does not keep the row's views.
   */
  @Override public void unbind(T target) {
    target.imvImage = null;
    target.imvFlagship = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtDistance = null;
    target.layoutStore = null;
  }
}
