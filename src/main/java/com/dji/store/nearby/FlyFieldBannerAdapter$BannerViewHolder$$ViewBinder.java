/*
 * Assigns the banner page's required image view to BannerViewHolder.imgViewBanner and nulls it on
 * unbind; a missing view raises an error naming the quoted field.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldBannerAdapter$BannerViewHolder$$ViewBinder<T extends FlyFieldBannerAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_view, "field 'imgViewBanner'");
    target.imgViewBanner = finder.castView(view, R.id.img_view, "field 'imgViewBanner'");
  }

  @Override public void unbind(T target) {
    target.imgViewBanner = null;
  }
}
