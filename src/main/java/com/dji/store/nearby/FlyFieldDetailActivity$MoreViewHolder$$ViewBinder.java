/*
 * Fills and clears the four view fields of FlyFieldDetailActivity.MoreViewHolder, the holder for
 * the comment list's footer. The holder's constructor calls ButterKnife.bind(this, view) with the
 * inflated footer layout as source, so each id here must exist in that layout or bind throws with
 * the field named; unbind sets the same four fields back to null.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldDetailActivity$MoreViewHolder$$ViewBinder<T extends FlyFieldDetailActivity.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override public void unbind(T target) {
    target.mTxtMoreInfo = null;
    target.mLayoutMore = null;
    target.mLayoutLoading = null;
    target.mRoot = null;
  }
}
