/*
 * Copies view references from the activity's inflated layout into eleven fields of a
 * LocationSetGmapActivity, then clears them again. bind looks each view up by resource id through
 * the Finder and casts it to the field's type. unbind nulls the same fields, so bind must run
 * before the activity touches any of them.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class LocationSetGmapActivity$$ViewBinder<T extends LocationSetGmapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // castView converts the found view to the declared type of the target field and names the
    // quoted field if the cast does not fit.
    target.headerView = finder.castView(view, R.id.header, "field 'header'");
    // The quoted names here and in several pairs below differ from the target field names. They
    // appear only in failure messages.
    view = finder.findRequiredView(source, R.id.auto_complete_txt_search_key, "field 'autoCompleteTxt'");
    target.searchEditText = finder.castView(view, R.id.auto_complete_txt_search_key, "field 'autoCompleteTxt'");
    view = finder.findRequiredView(source, R.id.imv_clear_text, "field 'imvClearText'");
    target.clearTextIcon = finder.castView(view, R.id.imv_clear_text, "field 'imvClearText'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.searchLayout = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.txt_click_to_search, "field 'txtClickToSearch'");
    target.clickToSearchText = finder.castView(view, R.id.txt_click_to_search, "field 'txtClickToSearch'");
    view = finder.findRequiredView(source, R.id.txt_location_info, "field 'txtLocationInfo'");
    target.locationInfoText = finder.castView(view, R.id.txt_location_info, "field 'txtLocationInfo'");
    view = finder.findRequiredView(source, R.id.layout_location_info, "field 'layoutLocationInfo'");
    target.layoutLocationInfo = finder.castView(view, R.id.layout_location_info, "field 'layoutLocationInfo'");
    view = finder.findRequiredView(source, R.id.layout_header_info, "field 'layoutHeaderInfo'");
    target.layoutHeaderInfo = finder.castView(view, R.id.layout_header_info, "field 'layoutHeaderInfo'");
    view = finder.findRequiredView(source, R.id.list_view_poi, "field 'listViewPoi'");
    target.listViewPoi = finder.castView(view, R.id.list_view_poi, "field 'listViewPoi'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.icon_center_marker, "field 'iconCenterMarker'");
    target.iconCenterMarker = finder.castView(view, R.id.icon_center_marker, "field 'iconCenterMarker'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.searchEditText = null;
    target.clearTextIcon = null;
    target.searchLayout = null;
    target.clickToSearchText = null;
    target.locationInfoText = null;
    target.layoutLocationInfo = null;
    target.layoutHeaderInfo = null;
    target.listViewPoi = null;
    target.btnOk = null;
    target.iconCenterMarker = null;
  }
}
