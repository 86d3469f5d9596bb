/*
 * Binds the web view, header and pull-to-refresh layout of a ForumFragment by resource id into its
 * fields, and sets them to null on unbind.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ForumFragment$$ViewBinder<T extends com.dji.store.main.ForumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Called from ForumFragment.onDestroyView, so these fields are null once the view is gone.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.header = null;
    target.refreshLayout = null;
  }
}
