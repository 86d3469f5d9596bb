/*
 * Binds the four views of the list footer into a MoreViewHolder with the same find-then-cast
 * pattern, and nulls them again in unbind. source is the inflated footer view passed to
 * ButterKnife.bind in the holder's constructor, so these ids are looked up inside the footer, not
 * in the activity layout; a missing id fails when the holder is built.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCreditActivity$MoreViewHolder$$ViewBinder<T extends com.dji.store.account.MyCreditActivity.MoreViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_info, "field 'mTxtMoreInfo'");
    target.moreInfoText = finder.castView(view, R.id.more_info, "field 'mTxtMoreInfo'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore'");
    target.layoutMore = finder.castView(view, R.id.layout_more, "field 'mLayoutMore'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.root = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  @Override public void unbind(T target) {
    target.moreInfoText = null;
    target.layoutMore = null;
    target.layoutLoading = null;
    target.root = null;
  }
}
