/*
 * Binds WebActivity's header, web view and refresh layout fields through ButterKnife's Finder,
 * looking each view up by id and casting it to the field type. findRequiredView fails with the
 * given field description when the id is absent.
 */
package com.dji.store.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CustomWebView;
import com.dji.store.view.Header;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");

        view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.webView = finder.castView(view, R.id.webview, "field 'mWebView'");

        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.header = null;
        target.webView = null;
        target.refreshLayout = null;
    }
}
