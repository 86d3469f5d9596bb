/*
 * Finds the header and list view in the source by resource id, casts them and stores them in the
 * activity's fields. ButterKnife's required lookup throws when either id is missing, and unbind
 * nulls both fields.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldRemarkListActivity$$ViewBinder<T extends com.dji.store.nearby.FlyFieldRemarkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Clears the two view references so the activity no longer points at its views.
   */
  @Override
  public void unbind(T target) {
    target.header = null;
    target.listView = null;
  }
}
