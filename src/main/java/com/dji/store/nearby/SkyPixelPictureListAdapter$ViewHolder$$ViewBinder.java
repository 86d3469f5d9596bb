/*
 * Fills the fields of the adapter's ViewHolder through ButterKnife. bind finds each of five views
 * by id in source, casts it to the field's type and stores it; unbind sets the same five fields
 * back to null. Keep the two methods in step.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class SkyPixelPictureListAdapter$ViewHolder$$ViewBinder<T extends com.dji.store.nearby.SkyPixelPictureListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids makes bind throw instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.imv_header, "field 'imvHeader'");
    target.imvHeader = finder.castView(view, R.id.imv_header, "field 'imvHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_post_time, "field 'txtPostTime'");
    target.txtPostTime = finder.castView(view, R.id.txt_post_time, "field 'txtPostTime'");
    view = finder.findRequiredView(source, R.id.imv_sky_pixel, "field 'imvSkyPixel'");
    target.imvSkyPixel = finder.castView(view, R.id.imv_sky_pixel, "field 'imvSkyPixel'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
  }

  @Override public void unbind(T target) {
    target.imvHeader = null;
    target.txtUserName = null;
    target.txtPostTime = null;
    target.imvSkyPixel = null;
    target.txtDistance = null;
  }
}
