/*
 * Connects the recommendation screen's view fields to the views in its layout and releases them
 * again. bind looks up each of six ids in the source through the ButterKnife finder, casts the
 * found view to the field's type and stores it on the target; unbind sets the same six fields back
 * to null.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyRecommendActivity$$ViewBinder<T extends com.dji.store.nearby.NearbyRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.imv_recommend_close, "field 'imvRecommendClose'");
    target.closeImageView = finder.castView(view, R.id.imv_recommend_close, "field 'imvRecommendClose'");
    view = finder.findRequiredView(source, R.id.card_left_btn, "field 'cardLeftBtn'");
    target.cardLeftButton = finder.castView(view, R.id.card_left_btn, "field 'cardLeftBtn'");
    view = finder.findRequiredView(source, R.id.card_right_btn, "field 'cardRightBtn'");
    target.cardRightButton = finder.castView(view, R.id.card_right_btn, "field 'cardRightBtn'");
    view = finder.findRequiredView(source, R.id.swipe_view, "field 'swipeView'");
    target.swipeView = finder.castView(view, R.id.swipe_view, "field 'swipeView'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  /**
   * After this runs the fields are null, so code that runs later, such as delayed runnables, must
   * check them before use.
   */
  @Override public void unbind(T target) {
    target.closeImageView = null;
    target.cardLeftButton = null;
    target.cardRightButton = null;
    target.swipeView = null;
    target.layoutBottom = null;
    target.layoutRoot = null;
  }
}
