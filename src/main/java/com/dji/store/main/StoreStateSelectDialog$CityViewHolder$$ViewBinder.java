package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * Binds the header text and list views for the state dialog's holder.
 */
public class StoreStateSelectDialog$CityViewHolder$$ViewBinder<T extends StoreStateSelectDialog.CityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so the layout must contain both ids or bind throws.
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
  }

  @Override
  public void unbind(T target) {
    // Clears both references so the holder no longer holds the dialog's views.
    target.txtCity = null;
    target.recyclerList = null;
  }
}
