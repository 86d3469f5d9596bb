/*
 * Wires the four views of a category child row into an ExpandableViewHolder and clears them again:
 * bind fills each holder field from the row's view tree by id, and unbind sets the same fields
 * back to null.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class CategoryExpandableAdapter$ExpandableViewHolder$$ViewBinder<T extends CategoryExpandableAdapter.ExpandableViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking one of these ids fails here; the quoted
    // field name is used only in that failure's message, and castView then checks the view's type
    // against the field.
    view = finder.findRequiredView(source, R.id.category_expandable_item_img, "field 'produceImg'");
    target.produceImg = (ImageView) finder.castView(view, R.id.category_expandable_item_img, "field 'produceImg'");
    view = finder.findRequiredView(source, R.id.category_expandable_item_disc, "field 'productDiscTxt'");
    target.productDiscTxt = (TextView) finder.castView(view, R.id.category_expandable_item_disc, "field 'productDiscTxt'");
    view = finder.findRequiredView(source, R.id.category_expandable_item_price, "field 'productPriceTxt'");
    target.productPriceTxt = (TextView) finder.castView(view, R.id.category_expandable_item_price, "field 'productPriceTxt'");
    view = finder.findRequiredView(source, R.id.category_product_short_sum, "field 'productSummaryTxt'");
    target.productSummaryTxt = (TextView) finder.castView(view, R.id.category_product_short_sum, "field 'productSummaryTxt'");
  }

  @Override public void unbind(T target) {
    target.produceImg = null;
    target.productDiscTxt = null;
    target.productPriceTxt = null;
    target.productSummaryTxt = null;
  }
}
