/*
 * Looks up each required child view of the source by resource id, casts it to the field's type and
 * stores it in the matching MoreViewHolder field; unbind later clears those same four fields so
 * the holder stops referencing the views.
 */
package com.dji.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MoreViewHolder$$ViewBinder<T extends MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // every one of these ids must exist in the bound layout.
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
