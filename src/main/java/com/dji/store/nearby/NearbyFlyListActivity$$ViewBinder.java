/*
 * Binds the six view fields of NearbyFlyListActivity from its layout and clears them again. bind
 * runs when ButterKnife.bind is called on the activity, and unbind runs when ButterKnife.unbind is
 * called in onDestroy.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyFlyListActivity$$ViewBinder<T extends com.dji.store.nearby.NearbyFlyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted field description if the view is absent.
   * castView then casts the view to the field's declared type before it is assigned to the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNetworkError = finder.castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_no_data, "field 'txtNoData'");
    target.txtNoData = finder.castView(view, R.id.txt_no_data, "field 'txtNoData'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
  }

  /**
   * Drops all six references. The activity's request callbacks rely on refreshLayout being null
   * after this to skip touching views.
   */
  @Override public void unbind(T target) {
    target.mHeader = null;
    target.layoutNetworkError = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.txtNoData = null;
    target.layoutNoData = null;
  }
}
