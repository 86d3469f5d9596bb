/*
 * Attaches the views of ExperienceFragment's layout to its fields and detaches them again. bind
 * fills the seven view fields from the inflated layout in one pass, and unbind sets the same seven
 * fields back to null. ExperienceFragment triggers these through ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroy, so the listeners that read these fields depend on running
 * between those two calls.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ExperienceFragment$$ViewBinder<T extends ExperienceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the layout lacks that id. castView then converts the view to the declared type of the target
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webView = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_header_left, "field 'txtHeaderLeft'");
    target.headerLeft = finder.castView(view, R.id.txt_header_left, "field 'txtHeaderLeft'");
    view = finder.findRequiredView(source, R.id.txt_header_center, "field 'txtHeaderCenter'");
    target.headerCenter = finder.castView(view, R.id.txt_header_center, "field 'txtHeaderCenter'");
    view = finder.findRequiredView(source, R.id.txt_header_right_city, "field 'txtHeaderRightCity'");
    target.headerRightCity = finder.castView(view, R.id.txt_header_right_city, "field 'txtHeaderRightCity'");
    view = finder.findRequiredView(source, R.id.txt_header_right_share, "field 'txtHeaderRightShare'");
    target.headerRightShare = finder.castView(view, R.id.txt_header_right_share, "field 'txtHeaderRightShare'");
    view = finder.findRequiredView(source, R.id.txt_header_right_my, "field 'txtHeaderRightMy'");
    target.headerRightMy = finder.castView(view, R.id.txt_header_right_my, "field 'txtHeaderRightMy'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.refreshLayout = null;
    target.headerLeft = null;
    target.headerCenter = null;
    target.headerRightCity = null;
    target.headerRightShare = null;
    target.headerRightMy = null;
  }
}
