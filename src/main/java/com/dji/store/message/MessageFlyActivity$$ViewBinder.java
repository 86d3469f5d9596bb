/*
 * Binds a MessageFlyActivity to its layout views. bind finds each required view by resource id in
 * the source and stores it, cast to the field's type, in the matching target field. unbind clears
 * those fields. The fields stay null until bind has run, and a missing id makes findRequiredView
 * fail instead of leaving a field null.
 */
package com.dji.store.message;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MessageFlyActivity$$ViewBinder<T extends MessageFlyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.networkErrorLayout = finder.castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.noDataLayout = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * After this the activity holds no view references, and every bound field reads null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.networkErrorLayout = null;
    target.noDataLayout = null;
    target.recyclerList = null;
    target.refreshLayout = null;
  }
}
