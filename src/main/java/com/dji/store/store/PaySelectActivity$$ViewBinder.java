/*
 * Binds PaySelectActivity's header, payment list container and network error panel by id, and
 * unbind sets those three fields back to null.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PaySelectActivity$$ViewBinder<T extends PaySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field text if an id is absent, so all three views
    // must exist in the layout.
    target.header = finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.payMethodLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_pay_method, "field 'mLayoutPayMethod'"), R.id.layout_pay_method, "field 'mLayoutPayMethod'");
    target.networkErrorLayout = finder.castView((View) finder.findRequiredView(source, R.id.network_error_layout, "field 'mLayoutNetworkError'"), R.id.network_error_layout, "field 'mLayoutNetworkError'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.payMethodLayout = null;
    target.networkErrorLayout = null;
  }
}
