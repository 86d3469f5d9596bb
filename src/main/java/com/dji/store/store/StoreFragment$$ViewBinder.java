/*
 * Finds the four views that StoreFragment marks with @Bind, assigns them to its fields, and clears
 * them again on unbind. bind looks up each view by resource ID in the source through ButterKnife's
 * Finder and casts it to the field's widget type. The quoted strings only label the view in the
 * error raised when it is missing or has the wrong type. unbind nulls exactly the fields that bind
 * sets.
 */
package com.dji.store.store;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class StoreFragment$$ViewBinder<T extends StoreFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every ID is required, so a layout that lacks any of them fails here rather than leaving a
   * field null for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = (View) finder.findRequiredView(source, R.id.recycler_list, "field 'mRecyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycler_list, "field 'mRecyclerList'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.network_error_layout, "field 'mLayoutNetworkError'");
    target.networkErrorLayout2 = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'mLayoutNetworkError'");
  }

  /**
   * Reached from ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.networkErrorLayout2 = null;
  }
}
