/*
 * Fills the four views of the list's load-more footer: the message text, the tappable "more"
 * layout, the loading layout and the root. Each is looked up in the source by resource id, and the
 * lookup throws if the id is missing. MoreViewHolder's constructor starts this by calling
 * ButterKnife.bind(this, v), so the fields are ready as soon as the holder exists.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldRemarkListActivity$MoreViewHolder$$ViewBinder<T extends com.dji.store.nearby.FlyFieldRemarkListActivity.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_info, "field 'mTxtMoreInfo'");
    target.mTxtMoreInfo = finder.castView(view, R.id.more_info, "field 'mTxtMoreInfo'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore'");
    target.mLayoutMore = finder.castView(view, R.id.layout_more, "field 'mLayoutMore'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  /**
   * Nulls all four footer view fields.
   */
  @Override
  public void unbind(T target) {
    target.mTxtMoreInfo = null;
    target.mLayoutMore = null;
    target.mLayoutLoading = null;
    target.mRoot = null;
  }
}
