/*
 * Finds the four views of a product grid cell and assigns them to a
 * StoreProductGridAdapter.ProductViewHolder, then clears them on unbind. Each view is looked up by
 * resource ID in the source through ButterKnife's Finder and cast to the holder field's widget
 * type. The quoted strings only label the view in the error raised when it is missing or has the
 * wrong type. unbind nulls exactly the fields that bind sets.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class StoreProductGridAdapter$ProductViewHolder$$ViewBinder<T extends StoreProductGridAdapter.ProductViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All four IDs are required, so a cell layout without any of them fails when the holder is
   * created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_view_category_product, "field 'imgViewCategoryProduct'");
    target.imageView = (ImageView) finder.castView(view, R.id.img_view_category_product, "field 'imgViewCategoryProduct'");
    view = (View) finder.findRequiredView(source, R.id.txt_category_product_title, "field 'txtCategoryProductTitle'");
    target.titleText = (TextView) finder.castView(view, R.id.txt_category_product_title, "field 'txtCategoryProductTitle'");
    view = (View) finder.findRequiredView(source, R.id.txt_category_product_short, "field 'txtCategoryProductShort'");
    target.shortSummaryText = (TextView) finder.castView(view, R.id.txt_category_product_short, "field 'txtCategoryProductShort'");
    view = (View) finder.findRequiredView(source, R.id.txt_category_product_price, "field 'txtCategoryProductPrice'");
    target.priceText = (TextView) finder.castView(view, R.id.txt_category_product_price, "field 'txtCategoryProductPrice'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleText = null;
    target.shortSummaryText = null;
    target.priceText = null;
  }
}
