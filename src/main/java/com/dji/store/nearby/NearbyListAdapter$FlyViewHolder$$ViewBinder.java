/*
 * Fills the eight view fields of a FlyViewHolder from its inflated row. For each field, bind first
 * calls findRequiredView, which fails with the quoted description if the id is absent, then
 * castView to the field's declared type. unbind sets the same eight fields back to null so the
 * holder no longer holds the views.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyListAdapter$FlyViewHolder$$ViewBinder<T extends NearbyListAdapter.FlyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_fly, "field 'imvFly'");
    target.imvFly = finder.castView(view, R.id.imv_fly, "field 'imvFly'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // There are two distance views: txt_diatance shows the distance alone when the field has no
    // takeoffs, and txt_diatance_2 sits inside the takeoff-count block; the adapter shows one or
    // the other.
    view = finder.findRequiredView(source, R.id.txt_diatance, "field 'txtDiatance'");
    target.txtDistance = finder.castView(view, R.id.txt_diatance, "field 'txtDiatance'");
    view = finder.findRequiredView(source, R.id.layout_fly, "field 'layoutFly'");
    target.layoutFly = finder.castView(view, R.id.layout_fly, "field 'layoutFly'");
    view = finder.findRequiredView(source, R.id.layout_fly_comment, "field 'layoutFlyComment'");
    target.layoutFlyComment = finder.castView(view, R.id.layout_fly_comment, "field 'layoutFlyComment'");
    view = finder.findRequiredView(source, R.id.txt_takeoff_count, "field 'txtTakeoffCount'");
    target.txtTakeoffCount = finder.castView(view, R.id.txt_takeoff_count, "field 'txtTakeoffCount'");
    view = finder.findRequiredView(source, R.id.txt_diatance_2, "field 'txtDiatance2'");
    target.txtDistance2 = finder.castView(view, R.id.txt_diatance_2, "field 'txtDiatance2'");
    view = finder.findRequiredView(source, R.id.layout_takeoff_count, "field 'layoutTakeoffCount'");
    target.layoutTakeoffCount = finder.castView(view, R.id.layout_takeoff_count, "field 'layoutTakeoffCount'");
  }

  /**
   * Nulls every field that bind set, so a view added to bind also needs a line here.
   */
  @Override public void unbind(T target) {
    target.imvFly = null;
    target.txtTitle = null;
    target.txtDistance = null;
    target.layoutFly = null;
    target.layoutFlyComment = null;
    target.txtTakeoffCount = null;
    target.txtDistance2 = null;
    target.layoutTakeoffCount = null;
  }
}
