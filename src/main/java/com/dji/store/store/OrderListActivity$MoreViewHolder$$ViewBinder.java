/*
 * Binds and unbinds the four footer views held by OrderListActivity.MoreViewHolder, looking up
 * each one by id in the inflated footer layout and casting it to the field's type.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class OrderListActivity$MoreViewHolder$$ViewBinder<T extends OrderListActivity.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an absent id stops binding with an error that names the field.
    view = finder.findRequiredView(source, R.id.more_info, "field 'mTxtMoreInfo'");
    target.moreInfoText = finder.castView(view, R.id.more_info, "field 'mTxtMoreInfo'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore'");
    target.moreLayout = finder.castView(view, R.id.layout_more, "field 'mLayoutMore'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.loadingLayout = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.rootLayout = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the footer views.
   */
  @Override
  public void unbind(T target) {
    target.moreInfoText = null;
    target.moreLayout = null;
    target.loadingLayout = null;
    target.rootLayout = null;
  }
}
