/*
 * Fills FlyViewHolder's seven view fields from the page view on bind and nulls them all on unbind.
 * Each lookup is required: a missing id makes findRequiredView throw, with the quoted description
 * naming the field in its message.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyFlyDialog$FlyViewHolder$$ViewBinder<T extends NearbyFlyDialog.FlyViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // The txt_diatance and txt_diatance_2 ids feed the txtDistance and txtDistance2 fields.
    view = finder.findRequiredView(source, R.id.txt_diatance, "field 'txtDiatance'");
    target.txtDistance = finder.castView(view, R.id.txt_diatance, "field 'txtDiatance'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.btn_view, "field 'btnView'");
    target.btnView = finder.castView(view, R.id.btn_view, "field 'btnView'");
    view = finder.findRequiredView(source, R.id.txt_takeoff_count, "field 'txtTakeoffCount'");
    target.txtTakeoffCount = finder.castView(view, R.id.txt_takeoff_count, "field 'txtTakeoffCount'");
    view = finder.findRequiredView(source, R.id.txt_diatance_2, "field 'txtDiatance2'");
    target.txtDistance2 = finder.castView(view, R.id.txt_diatance_2, "field 'txtDiatance2'");
    // castView casts to the holder's RelativeLayout field type, so the view with this id must be
    // one.
    view = finder.findRequiredView(source, R.id.layout_takeoff_count, "field 'layoutTakeoffCount'");
    target.layoutTakeoffCount = finder.castView(view, R.id.layout_takeoff_count, "field 'layoutTakeoffCount'");
  }

  @Override 
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtDistance = null;
    target.gridView = null;
    target.btnView = null;
    target.txtTakeoffCount = null;
    target.txtDistance2 = null;
    target.layoutTakeoffCount = null;
  }
}
