/*
 * Wires the adapter row's txt_city view into CityViewHolder.txtCity through ButterKnife's finder,
 * which fails when the view is missing. unbind clears the field so the holder stops referencing
 * the row's view.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class StoreCitySelectAdapter$CityViewHolder$$ViewBinder<T extends StoreCitySelectAdapter.CityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
  }

  @Override
  public void unbind(T target) {
    target.txtCity = null;
  }
}
