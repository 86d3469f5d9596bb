/*
 * Binds the six views of a product row for ButterKnife. bind looks each one up by id in the row
 * view with findRequiredView, which fails if the id is missing. castView then checks the view
 * against the field's type before it is assigned to the holder, and the description string names
 * the field in any error. unbind sets every field back to null.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CustomGridView;

public class StoreAdapter$ProductViewHolder$$ViewBinder<T extends StoreAdapter.ProductViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the pairs can run in any order because each id is
    // looked up on its own.
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_category_title, "field 'txtCategoryTitle'");
    target.txtCategoryTitle = (TextView) finder.castView(view, R.id.txt_category_title, "field 'txtCategoryTitle'");
    view = (View) finder.findRequiredView(source, R.id.txt_category_more, "field 'txtCategoryMore'");
    target.txtCategoryMore = (TextView) finder.castView(view, R.id.txt_category_more, "field 'txtCategoryMore'");
    view = (View) finder.findRequiredView(source, R.id.layout_category_title, "field 'layoutCategoryTitle'");
    target.layoutCategoryTitle = (RelativeLayout) finder.castView(view, R.id.layout_category_title, "field 'layoutCategoryTitle'");
    view = (View) finder.findRequiredView(source, R.id.grid_view_category, "field 'gridViewCategory'");
    target.gridViewCategory = (CustomGridView) finder.castView(view, R.id.grid_view_category, "field 'gridViewCategory'");
    // The progress bar must exist in this layout as well, since StoreAdapter passes it to the grid
    // adapter.
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_category_product, "field 'layoutCategoryProduct'");
    target.layoutCategoryProduct = (FrameLayout) finder.castView(view, R.id.layout_category_product, "field 'layoutCategoryProduct'");
  }

  /**
   * Clears all six references so a discarded holder keeps no views.
   */
  @Override
  public void unbind(T target) {
    target.txtCategoryTitle = null;
    target.txtCategoryMore = null;
    target.layoutCategoryTitle = null;
    target.gridViewCategory = null;
    target.progressBar = null;
    target.layoutCategoryProduct = null;
  }
}
