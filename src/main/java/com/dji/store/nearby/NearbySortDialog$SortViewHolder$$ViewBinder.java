/*
 * Binds the sort dialog's four option text views to the holder's fields by looking up each id in
 * the source, casting the view and storing it, and unbind clears those same four fields to null.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbySortDialog$SortViewHolder$$ViewBinder<T extends com.dji.store.nearby.NearbySortDialog.SortViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.txt_default, "field 'txtDefault'");
    target.txtDefault = finder.castView(view, R.id.txt_default, "field 'txtDefault'");
    view = finder.findRequiredView(source, R.id.txt_distance_first, "field 'txtDistanceFirst'");
    target.txtDistanceFirst = finder.castView(view, R.id.txt_distance_first, "field 'txtDistanceFirst'");
    view = finder.findRequiredView(source, R.id.txt_price_first, "field 'txtPriceFirst'");
    target.txtPriceFirst = finder.castView(view, R.id.txt_price_first, "field 'txtPriceFirst'");
    view = finder.findRequiredView(source, R.id.txt_hot_first, "field 'txtHotFirst'");
    target.txtHotFirst = finder.castView(view, R.id.txt_hot_first, "field 'txtHotFirst'");
  }

  /**
   * Only the holder's references are cleared; the views themselves stay in the dialog.
   */
  @Override public void unbind(T target) {
    target.txtDefault = null;
    target.txtDistanceFirst = null;
    target.txtPriceFirst = null;
    target.txtHotFirst = null;
  }
}
