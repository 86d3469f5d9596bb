/*
 * Looks up the list screen's header, error and empty-state layouts, list and pull-to-refresh
 * container by resource id, stores them in the activity's fields, and clears them again in unbind.
 * The activity runs bind before initData touches refreshLayout, and runs unbind in onDestroy.
 */
package com.dji.store.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class FlyersShowListActivity$$ViewBinder<T extends com.dji.store.task.FlyersShowListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the content layout lacks one of these ids, binding fails rather
   * than leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeader = finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.layoutNetworkError = finder.castView((View) finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'"), R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNoData = finder.castView((View) finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'"), R.id.layout_no_data, "field 'layoutNoData'");
    target.recyclerList = finder.castView((View) finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'"), R.id.recycler_list, "field 'recyclerList'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls the same five fields, so any view access after onDestroy sees null.
   */
  @Override public void unbind(T target) {
    target.mHeader = null;
    target.layoutNetworkError = null;
    target.layoutNoData = null;
    target.recyclerList = null;
    target.refreshLayout = null;
  }
}
