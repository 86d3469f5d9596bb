/*
 * Binds the followed-task screen's five views into the activity's fields, and clears them again.
 * bind looks up each id in the source through the finder. A missing required view fails there,
 * naming the field in the message. The view is then cast to the field's type. unbind nulls the
 * same five fields, so the activity stops holding those views.
 */
package com.dji.store.nearby;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

// Generated code from Butter Knife. Do not modify!
public class TaskFollowListActivity$$ViewBinder<T extends TaskFollowListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls handles one field: find the required view by id, then cast it into the
   * matching field of the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNetworkError = finder.castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.layoutNoData = null;
    target.layoutNetworkError = null;
    target.recyclerList = null;
    target.refreshLayout = null;
  }
}
