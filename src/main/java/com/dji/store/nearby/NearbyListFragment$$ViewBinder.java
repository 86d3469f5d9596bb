/*
 * Butter Knife view binder for NearbyListFragment. ButterKnife.bind calls bind, which fills the
 * fragment's four @Bind view fields from an inflated layout. ButterKnife.unbind calls unbind,
 * which clears those fields again.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyListFragment$$ViewBinder<T extends com.dji.store.nearby.NearbyListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by its id in source and cast to the field's declared type. If the
   * layout lacks an id, findRequiredView fails, and the quoted field description names the missing
   * field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNetworkError = finder.castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_no_data, "field 'txtNoData'");
    target.txtNoData = finder.castView(view, R.id.txt_no_data, "field 'txtNoData'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.layoutNetworkError = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.txtNoData = null;
  }
}
