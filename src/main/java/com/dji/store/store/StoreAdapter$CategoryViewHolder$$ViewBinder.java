/*
 * Fills the category-strip holder for ButterKnife: bind finds the inner LinearLayout and the
 * HorizontalScrollView around it by id and assigns them. findRequiredView fails if an id is absent
 * from the row view, and castView fails if the view has another type.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;

public class StoreAdapter$CategoryViewHolder$$ViewBinder<T extends StoreAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_hori_category, "field 'mLayoutHoriCategory'");
    target.layoutHoriCategory = (LinearLayout) finder.castView(view, R.id.layout_hori_category, "field 'mLayoutHoriCategory'");
    view = (View) finder.findRequiredView(source, R.id.horizontal_view, "field 'mHorizontalView'");
    target.horizontalView = (HorizontalScrollView) finder.castView(view, R.id.horizontal_view, "field 'mHorizontalView'");
  }

  /**
   * Clears both references when ButterKnife unbinds the holder.
   */
  @Override
  public void unbind(T target) {
    target.layoutHoriCategory = null;
    target.horizontalView = null;
  }
}
