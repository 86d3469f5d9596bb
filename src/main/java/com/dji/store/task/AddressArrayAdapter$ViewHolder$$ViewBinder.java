/*
 * Fills the two text fields of an address row holder from the row view by resource id, and sets
 * them back to null on unbind. bind must run before the holder reads its fields, and
 * findRequiredView rejects a layout that lacks either id.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class AddressArrayAdapter$ViewHolder$$ViewBinder<T extends AddressArrayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_poi_site, "field 'txtPoiSite'");
    target.txtPoiSite = finder.castView(view, R.id.txt_poi_site, "field 'txtPoiSite'");
    view = finder.findRequiredView(source, R.id.txt_poi_district, "field 'txtPoiDistrict'");
    target.txtPoiDistrict = finder.castView(view, R.id.txt_poi_district, "field 'txtPoiDistrict'");
  }

  @Override
  public void unbind(T target) {
    target.txtPoiSite = null;
    target.txtPoiDistrict = null;
  }
}
