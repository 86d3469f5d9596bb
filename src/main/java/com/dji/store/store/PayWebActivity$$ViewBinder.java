/*
 * Binds PayWebActivity's header and web view by id, each a required view that fails if missing,
 * and unbind sets both fields back to null.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PayWebActivity$$ViewBinder<T extends PayWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.header = finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.webView = null;
  }
}
