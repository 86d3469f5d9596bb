/*
 * Binds the views of the SkyPixelListActivity layout to its fields through ButterKnife. bind looks
 * up each view by id, casts it to the field's type and stores it on the target; unbind clears the
 * same fields so the activity no longer holds its views. The layout must be in place before bind
 * runs, and the target fields must not be private, since they are assigned directly.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class SkyPixelListActivity$$ViewBinder<T extends com.dji.store.nearby.SkyPixelListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView throws with a message that names the
    // quoted field, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.list_view_sky_pixel, "field 'listViewSkyPixel'");
    target.listViewSkyPixel = finder.castView(view, R.id.list_view_sky_pixel, "field 'listViewSkyPixel'");
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.radio_btn_latest, "field 'radioBtnLatest'");
    target.radioBtnLatest = finder.castView(view, R.id.radio_btn_latest, "field 'radioBtnLatest'");
    view = finder.findRequiredView(source, R.id.radio_btn_popular, "field 'radioBtnPopular'");
    target.radioBtnPopular = finder.castView(view, R.id.radio_btn_popular, "field 'radioBtnPopular'");
    view = finder.findRequiredView(source, R.id.radio_group_type, "field 'radioGroupType'");
    target.radioGroupType = finder.castView(view, R.id.radio_group_type, "field 'radioGroupType'");
  }

  /**
   * Clears the same seven fields that bind sets, so a field added to one method must also be added
   * to the other.
   */
  @Override public void unbind(T target) {
    target.listViewSkyPixel = null;
    target.imvBack = null;
    target.txtTitle = null;
    target.layoutHeader = null;
    target.radioBtnLatest = null;
    target.radioBtnPopular = null;
    target.radioGroupType = null;
  }
}
