/*
 * Binds the footer holder's single field for ButterKnife: bind finds the all-products
 * RelativeLayout by id, failing if it is absent or of another type, and unbind sets it back to
 * null.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dji.store.R;

public class StoreAdapter$LangSettingViewHolder$$ViewBinder<T extends StoreAdapter.LangSettingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_view_all_products, "field 'mLayoutViewAll'");
    target.layoutViewAllProducts = (RelativeLayout) finder.castView(view, R.id.layout_view_all_products, "field 'mLayoutViewAll'");
  }

  @Override
  public void unbind(T target) {
    target.layoutViewAllProducts = null;
  }
}
