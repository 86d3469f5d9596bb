/*
 * Connects a banner view holder to the views inside a given source. bind looks up five views by
 * resource id, casts each one and stores it in the matching holder field. unbind sets the same
 * five fields back to null so the holder no longer references those views.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class StoreBannerAdapter$BannerViewHolder$$ViewBinder<T extends StoreBannerAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source. The quoted field name is the
    // text that such a failure reports.
    view = finder.findRequiredView(source, R.id.img_view_banner, "field 'imgViewBanner'");
    target.bannerImage = finder.castView(view, R.id.img_view_banner, "field 'imgViewBanner'");
    view = finder.findRequiredView(source, R.id.txt_banner_title, "field 'txtBannerTitle'");
    target.titleText = finder.castView(view, R.id.txt_banner_title, "field 'txtBannerTitle'");
    view = finder.findRequiredView(source, R.id.txt_banner_content, "field 'txtBannerContent'");
    target.contentText = finder.castView(view, R.id.txt_banner_content, "field 'txtBannerContent'");
    view = finder.findRequiredView(source, R.id.txt_banner_buy, "field 'txtBannerBuy'");
    target.buyText = finder.castView(view, R.id.txt_banner_buy, "field 'txtBannerBuy'");
    view = finder.findRequiredView(source, R.id.layout_banner_content, "field 'layoutBannerContent'");
    target.contentLayout = finder.castView(view, R.id.layout_banner_content, "field 'layoutBannerContent'");
  }

  @Override public void unbind(T target) {
    target.bannerImage = null;
    target.titleText = null;
    target.contentText = null;
    target.buyText = null;
    target.contentLayout = null;
  }
}
