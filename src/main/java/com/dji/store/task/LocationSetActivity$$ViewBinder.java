/*
 * Binds the views of a LocationSetActivity layout to the activity's fields. bind looks up eleven
 * required views by resource id, casts each one and stores it in a field of the target. unbind
 * sets the same eleven fields back to null.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.dji.store.R;
import com.dji.store.view.Header;

/**
 * The type bound T lets one binder serve LocationSetActivity and its subclasses, because every
 * field written here is declared there.
 */
public class LocationSetActivity$$ViewBinder<T extends LocationSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions such as "field 'mHeader'" only appear in ButterKnife's failure
   * messages, so they may differ from the real field names. findRequiredView throws when an id is
   * absent from the inflated layout, and binding stops at the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView, which checks the view's class against the field's type
    // before the assignment.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mapView = (MapView) finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.auto_complete_txt_search_key, "field 'mAutoCompleteTxt'");
    target.searchEdit = (EditText) finder.castView(view, R.id.auto_complete_txt_search_key, "field 'mAutoCompleteTxt'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch'");
    target.layoutSearch = (LinearLayout) finder.castView(view, R.id.layout_search, "field 'mLayoutSearch'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = (Button) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.imv_clear_text, "field 'imvClearText'");
    target.imvClearText = (ImageView) finder.castView(view, R.id.imv_clear_text, "field 'imvClearText'");
    view = finder.findRequiredView(source, R.id.list_view_poi, "field 'listViewPoi'");
    target.listViewPoi = (ListView) finder.castView(view, R.id.list_view_poi, "field 'listViewPoi'");
    view = finder.findRequiredView(source, R.id.txt_click_to_search, "field 'txtClickToSearch'");
    target.txtClickToSearch = (TextView) finder.castView(view, R.id.txt_click_to_search, "field 'txtClickToSearch'");
    view = finder.findRequiredView(source, R.id.txt_location_info, "field 'txtLocationInfo'");
    target.txtLocationInfo = (TextView) finder.castView(view, R.id.txt_location_info, "field 'txtLocationInfo'");
    view = finder.findRequiredView(source, R.id.layout_location_info, "field 'layoutLocationInfo'");
    target.layoutLocationInfo = (LinearLayout) finder.castView(view, R.id.layout_location_info, "field 'layoutLocationInfo'");
    view = finder.findRequiredView(source, R.id.layout_header_info, "field 'layoutHeaderInfo'");
    target.layoutHeaderInfo = (FrameLayout) finder.castView(view, R.id.layout_header_info, "field 'layoutHeaderInfo'");
  }

  /**
   * Clearing every bound field drops the references to views of a destroyed activity;
   * ButterKnife.unbind in onDestroy reaches this method.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.mapView = null;
    target.searchEdit = null;
    target.layoutSearch = null;
    target.btnOk = null;
    target.imvClearText = null;
    target.listViewPoi = null;
    target.txtClickToSearch = null;
    target.txtLocationInfo = null;
    target.layoutLocationInfo = null;
    target.layoutHeaderInfo = null;
  }
}
