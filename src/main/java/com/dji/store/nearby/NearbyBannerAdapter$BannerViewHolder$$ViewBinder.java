/*
 * Binds BannerViewHolder's imgViewBanner field to the img_view_banner view and clears it on
 * unbind; findRequiredView throws if the bound view has no such child.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyBannerAdapter$BannerViewHolder$$ViewBinder<T extends NearbyBannerAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_view_banner, "field 'imgViewBanner'");
    target.imgViewBanner = finder.castView(view, R.id.img_view_banner, "field 'imgViewBanner'");
  }

  @Override 
  public void unbind(T target) {
    target.imgViewBanner = null;
  }
}
