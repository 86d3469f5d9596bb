/*
 * Fills the image and title fields of a category grid cell's CategoryViewHolder from the cell's
 * view tree, and unbind sets both back to null.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class CategoryListAdapter$CategoryViewHolder$$ViewBinder<T extends CategoryListAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a cell layout missing either id fails here, and the message
    // names the field.
    view = finder.findRequiredView(source, R.id.category_item_image, "field 'categoryItemImg'");
    target.categoryItemImg = (ImageView) finder.castView(view, R.id.category_item_image, "field 'categoryItemImg'");
    view = finder.findRequiredView(source, R.id.category_item_disc, "field 'categoryItemTxt'");
    target.categoryItemTxt = (TextView) finder.castView(view, R.id.category_item_disc, "field 'categoryItemTxt'");
  }

  @Override public void unbind(T target) {
    target.categoryItemImg = null;
    target.categoryItemTxt = null;
  }
}
