/*
 * Fills the category screen's header, grid and network-error panel fields from the activity's view
 * tree by id, and unbind nulls them again.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class CategoryListActivity$$ViewBinder<T extends CategoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a layout missing any of these ids makes bind fail with the quoted
    // field name in the message, and castView checks that each view fits its field's type.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNetworkError = (LinearLayout) finder.castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.gridView = null;
    target.layoutNetworkError = null;
  }
}
