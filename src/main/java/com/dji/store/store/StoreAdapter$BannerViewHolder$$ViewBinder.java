/*
 * ButterKnife binder for the banner row holder: bind looks up the looping pager and its page
 * indicator in the row view by id, casts each to its field type and stores it on the holder. If
 * either view is missing or has another type, bind throws with the field named in the message.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomLoopViewPager;

public class StoreAdapter$BannerViewHolder$$ViewBinder<T extends StoreAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.loop_pager_banner, "field 'loopPagerBanner'");
    target.loopPagerBanner = (CustomLoopViewPager) finder.castView(view, R.id.loop_pager_banner, "field 'loopPagerBanner'");
    view = (View) finder.findRequiredView(source, R.id.circle_indicator_banner, "field 'circleIndicatorBanner'");
    target.circleIndicatorBanner = (CirclePageIndicator) finder.castView(view, R.id.circle_indicator_banner, "field 'circleIndicatorBanner'");
  }

  /**
   * Drops both view references so the holder keeps no views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.loopPagerBanner = null;
    target.circleIndicatorBanner = null;
  }
}
