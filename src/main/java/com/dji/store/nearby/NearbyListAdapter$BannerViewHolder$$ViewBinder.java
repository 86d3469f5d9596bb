/*
 * Connects a BannerViewHolder to its banner layout: bind looks up the looping pager and the page
 * indicator by id, failing with the quoted description if one is missing, and casts each into its
 * field; unbind clears both fields so the holder stops referencing the views.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyListAdapter$BannerViewHolder$$ViewBinder<T extends NearbyListAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loop_pager_banner, "field 'loopPagerBanner'");
    target.loopPagerBanner = finder.castView(view, R.id.loop_pager_banner, "field 'loopPagerBanner'");
    view = finder.findRequiredView(source, R.id.circle_indicator_banner, "field 'circleIndicatorBanner'");
    target.circleIndicatorBanner = finder.castView(view, R.id.circle_indicator_banner, "field 'circleIndicatorBanner'");
  }

  @Override public void unbind(T target) {
    target.loopPagerBanner = null;
    target.circleIndicatorBanner = null;
  }
}
