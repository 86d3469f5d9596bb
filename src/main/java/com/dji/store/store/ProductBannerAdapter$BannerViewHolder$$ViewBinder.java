/*
 * Binds BannerViewHolder's single image view by id from an inflated banner item, failing if it is
 * missing; unbind sets it back to null.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ProductBannerAdapter$BannerViewHolder$$ViewBinder<T extends ProductBannerAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.bannerView = finder.castView((View) finder.findRequiredView(source, R.id.img_view_banner, "field 'imgViewBanner'"), R.id.img_view_banner, "field 'imgViewBanner'");
  }

  @Override public void unbind(T target) {
    target.bannerView = null;
  }
}
