/*
 * Binds the media row's grid, progress bar, section layout and empty-state text, and nulls them on
 * unbind.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$SkypixelViewHolder$$ViewBinder<T extends UserCenterListAdapter.SkypixelViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * bindSkypixelData switches emptyText against contentLayout and passes progressBar to the grid's
   * adapter, so all four views must exist in item_user_center_skypixel. A missing one throws here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.contentLayout = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.txt_item_empty, "field 'txtItemEmpty'");
    target.emptyText = finder.castView(view, R.id.txt_item_empty, "field 'txtItemEmpty'");
  }

  /**
   * Clears every reference that bind set.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.progressBar = null;
    target.contentLayout = null;
    target.emptyText = null;
  }
}
