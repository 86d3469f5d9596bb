/*
 * Binds OrderTrackingActivity's four view fields to its layout: bind finds each id in source
 * through the ButterKnife finder and casts it to the field's type, and unbind sets the same four
 * fields back to null.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class OrderTrackingActivity$$ViewBinder<T extends OrderTrackingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, citing the quoted field text, when an id is missing, so the layout
    // must hold all four views.
    target.header = finder.castView((View) finder.findRequiredView(source, R.id.order_tracking_header, "field 'mHeader'"), R.id.order_tracking_header, "field 'mHeader'");
    target.trackButton = finder.castView((View) finder.findRequiredView(source, R.id.order_tracking_btn, "field 'mOrderTrackingBtn'"), R.id.order_tracking_btn, "field 'mOrderTrackingBtn'");
    target.orderNumberLayout = finder.castView((View) finder.findRequiredView(source, R.id.txt_input_layout_order_number, "field 'mInputLayoutOrderNumber'"), R.id.txt_input_layout_order_number, "field 'mInputLayoutOrderNumber'");
    target.phoneLayout = finder.castView((View) finder.findRequiredView(source, R.id.txt_input_layout_txt_phone, "field 'mInputLayoutTxtPhone'"), R.id.txt_input_layout_txt_phone, "field 'mInputLayoutTxtPhone'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.trackButton = null;
    target.orderNumberLayout = null;
    target.phoneLayout = null;
  }
}
