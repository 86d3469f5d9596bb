/*
 * Binds the six view fields of UserFollowListActivity to views found by id in the given source,
 * casting each to its field type, and sets them back to null on unbind. The quoted description
 * names the field in the error ButterKnife raises when a required view is absent.
 */
package com.dji.store.nearby;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserFollowListActivity$$ViewBinder<T extends UserFollowListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps, find by id and then cast, and the one local view is reused between
   * them. Every id must exist in the layout the activity inflated before ButterKnife.bind(this)
   * runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = (LinearLayout) finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNetworkError = (LinearLayout) finder.castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_no_data, "field 'txtNoData'");
    target.txtNoData = (TextView) finder.castView(view, R.id.txt_no_data, "field 'txtNoData'");
  }

  /**
   * UserFollowListActivity.onDestroy reaches this through ButterKnife.unbind(this), so the
   * activity holds no view references after it is destroyed.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.layoutNoData = null;
    target.layoutNetworkError = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.txtNoData = null;
  }
}
