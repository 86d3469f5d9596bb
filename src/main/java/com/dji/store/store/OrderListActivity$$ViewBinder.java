/*
 * Connects the six view fields of OrderListActivity to the views in its layout and clears them
 * again. bind looks up each view by its id in the given source and casts it to the field's type.
 * unbind sets each of those fields back to null.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when no view with this id
    // exists in the source, so a missing id shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.btn_continue_shopping, "field 'mBtnContinueShopping'");
    target.continueShoppingButton = finder.castView(view, R.id.btn_continue_shopping, "field 'mBtnContinueShopping'");
    view = finder.findRequiredView(source, R.id.layout_no_orders, "field 'mLayoutEmptyOrders'");
    target.emptyOrdersLayout = finder.castView(view, R.id.layout_no_orders, "field 'mLayoutEmptyOrders'");
    view = finder.findRequiredView(source, R.id.list_view_order, "field 'mListViewOrder'");
    target.orderListView = finder.castView(view, R.id.list_view_order, "field 'mListViewOrder'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mLayoutNetworkError'");
    target.networkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'mLayoutNetworkError'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.header = null;
    target.continueShoppingButton = null;
    target.emptyOrdersLayout = null;
    target.orderListView = null;
    target.networkErrorLayout = null;
    target.refreshLayout = null;
  }
}
