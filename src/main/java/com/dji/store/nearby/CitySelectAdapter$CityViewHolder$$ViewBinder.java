/*
 * Binds the city row's text view into CityViewHolder.txtCity and clears it on unbind;
 * findRequiredView fails with an error naming the quoted field when the id is absent.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class CitySelectAdapter$CityViewHolder$$ViewBinder<T extends CitySelectAdapter.CityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
  }

  @Override public void unbind(T target) {
    target.txtCity = null;
  }
}
