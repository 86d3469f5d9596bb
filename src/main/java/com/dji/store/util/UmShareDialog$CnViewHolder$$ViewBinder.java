/*
 * Fills CnViewHolder's weixin, wxcircle, weibo and copy fields from the dialog's view tree. bind
 * looks up each id through the Finder, which throws if a required view is absent, and then casts
 * the view to the field's type.
 */
package com.dji.store.util;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UmShareDialog$CnViewHolder$$ViewBinder<T extends com.dji.store.util.UmShareDialog.CnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.wxcircle, "field 'wxcircle'");
    target.wxcircle = finder.castView(view, R.id.wxcircle, "field 'wxcircle'");
    view = finder.findRequiredView(source, R.id.weibo, "field 'weibo'");
    target.weibo = finder.castView(view, R.id.weibo, "field 'weibo'");
    view = finder.findRequiredView(source, R.id.copy, "field 'copy'");
    target.copy = finder.castView(view, R.id.copy, "field 'copy'");
  }

  /**
   * Clears the same four fields so the holder no longer references the dialog's views.
   */
  @Override public void unbind(T target) {
    target.weixin = null;
    target.wxcircle = null;
    target.weibo = null;
    target.copy = null;
  }
}
