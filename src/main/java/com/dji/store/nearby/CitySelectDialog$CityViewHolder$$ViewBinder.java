/*
 * Looks up the dialog's current-city text and its city list by id and assigns them to
 * CitySelectDialog.CityViewHolder; both views are required and the quoted field names appear in
 * the error if either is missing, while unbind nulls both references.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class CitySelectDialog$CityViewHolder$$ViewBinder<T extends CitySelectDialog.CityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
  }

  @Override public void unbind(T target) {
    target.txtCity = null;
    target.recyclerList = null;
  }
}
