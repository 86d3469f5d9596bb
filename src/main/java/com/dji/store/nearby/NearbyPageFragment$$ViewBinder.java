/*
 * Connects the views of a NearbyPageFragment layout to the fragment's view fields through
 * ButterKnife, and clears those fields when the binding is released. bind looks up each view by
 * resource id in the given source and casts it to the field's type. unbind nulls the same eleven
 * fields, so a field added to or removed from one method must also be changed in the other.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyPageFragment$$ViewBinder<T extends NearbyPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted text, such as
    // imvBack, is used only in that error message and differs from the target field name, such as
    // backImage.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    // castView returns the view typed as the field's declared type, so a layout whose view at this
    // id has another class fails here at bind time rather than at first use.
    target.backImage = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.radio_btn_map, "field 'radioBtnMap'");
    target.mapRadio = finder.castView(view, R.id.radio_btn_map, "field 'radioBtnMap'");
    view = finder.findRequiredView(source, R.id.radio_btn_list, "field 'radioBtnList'");
    target.listRadio = finder.castView(view, R.id.radio_btn_list, "field 'radioBtnList'");
    view = finder.findRequiredView(source, R.id.radio_group_map, "field 'radioGroupMap'");
    target.mapRadioGroup = finder.castView(view, R.id.radio_group_map, "field 'radioGroupMap'");
    view = finder.findRequiredView(source, R.id.radio_group_tab, "field 'radioGroupTab'");
    target.tabRadioGroup = finder.castView(view, R.id.radio_group_tab, "field 'radioGroupTab'");
    view = finder.findRequiredView(source, R.id.radio_btn_all, "field 'radioBtnAll'");
    target.allRadio = finder.castView(view, R.id.radio_btn_all, "field 'radioBtnAll'");
    view = finder.findRequiredView(source, R.id.txt_sort, "field 'txtSort'");
    target.sortView = finder.castView(view, R.id.txt_sort, "field 'txtSort'");
    view = finder.findRequiredView(source, R.id.radio_btn_fly, "field 'radioBtnFly'");
    target.flyRadio = finder.castView(view, R.id.radio_btn_fly, "field 'radioBtnFly'");
    view = finder.findRequiredView(source, R.id.radio_btn_airport, "field 'radioBtnAirport'");
    target.airportRadio = finder.castView(view, R.id.radio_btn_airport, "field 'radioBtnAirport'");
    view = finder.findRequiredView(source, R.id.radio_btn_activity, "field 'radioBtnActivity'");
    target.activityRadio = finder.castView(view, R.id.radio_btn_activity, "field 'radioBtnActivity'");
    view = finder.findRequiredView(source, R.id.radio_btn_store, "field 'radioBtnStore'");
    target.storeRadio = finder.castView(view, R.id.radio_btn_store, "field 'radioBtnStore'");
  }

  /**
   * After unbind, any use of these fields fails at once with a null reference instead of touching
   * views from a layout that is gone.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.mapRadio = null;
    target.listRadio = null;
    target.mapRadioGroup = null;
    target.tabRadioGroup = null;
    target.allRadio = null;
    target.sortView = null;
    target.flyRadio = null;
    target.airportRadio = null;
    target.activityRadio = null;
    target.storeRadio = null;
  }
}
