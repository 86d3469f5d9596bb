/*
 * Connects the product detail screen's fields to the views of its inflated layout and later
 * releases them. bind looks up each view by resource id in the given source and stores it on the
 * target, cast to the field's declared type; unbind sets the same fields back to null.
 * ButterKnife.bind in the activity's onCreate runs bind, and ButterKnife.unbind in its onDestroy
 * runs unbind, so the fields hold views only between those two calls.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The bound T lets the binder fill the activity or a subclass, since it only touches fields
 * declared on ProductDetailActivity; those fields are package-private, so this class in the same
 * package can assign them.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the source has no view with an id, the finder fails with an
   * exception carrying the quoted description, so a layout that drops any of these ids breaks
   * binding at startup instead of leaving a null field. The single local view is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in failure messages; it does not decide which
    // field is assigned.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    // castView returns the found view typed as the field needs it; the id and description are
    // passed again only to label a failed cast.
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.loop_pager_banner, "field 'mLoopPagerBanner'");
    target.loopPagerBanner = finder.castView(view, R.id.loop_pager_banner, "field 'mLoopPagerBanner'");
    view = finder.findRequiredView(source, R.id.circle_indicator_banner, "field 'mCircleIndicatorBanner'");
    target.circleIndicatorBanner = finder.castView(view, R.id.circle_indicator_banner, "field 'mCircleIndicatorBanner'");
    view = finder.findRequiredView(source, R.id.txt_product_title, "field 'mTxtProductTitle'");
    target.txtProductTitle = finder.castView(view, R.id.txt_product_title, "field 'mTxtProductTitle'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'mTxtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'mTxtPrice'");
    view = finder.findRequiredView(source, R.id.txt_product_is_free, "field 'mTxtProductIsFree'");
    target.txtProductIsFree = finder.castView(view, R.id.txt_product_is_free, "field 'mTxtProductIsFree'");
    view = finder.findRequiredView(source, R.id.txt_product_send_time, "field 'mTxtProductSendTime'");
    target.txtProductSendTime = finder.castView(view, R.id.txt_product_send_time, "field 'mTxtProductSendTime'");
    view = finder.findRequiredView(source, R.id.txt_add_cart, "field 'mTxtAddCart'");
    target.txtAddCart = finder.castView(view, R.id.txt_add_cart, "field 'mTxtAddCart'");
    view = finder.findRequiredView(source, R.id.scroll_view_product_detail, "field 'mScrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view_product_detail, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.webView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.grid_view_product, "field 'mGridViewProduct'");
    target.gridViewProduct = finder.castView(view, R.id.grid_view_product, "field 'mGridViewProduct'");
    view = finder.findRequiredView(source, R.id.layout_may_like_product, "field 'mLayoutMayLikeProduct'");
    target.layoutMayLikeProduct = finder.castView(view, R.id.layout_may_like_product, "field 'mLayoutMayLikeProduct'");
    view = finder.findRequiredView(source, R.id.txt_original_price, "field 'mTxtOriginalPrice'");
    target.txtOriginalPrice = finder.castView(view, R.id.txt_original_price, "field 'mTxtOriginalPrice'");
    view = finder.findRequiredView(source, R.id.layout_original_price, "field 'mLayoutOriginalPrice'");
    target.layoutOriginalPrice = finder.castView(view, R.id.layout_original_price, "field 'mLayoutOriginalPrice'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mLayoutNetworkError'");
    target.layoutNetworkError = finder.castView(view, R.id.network_error_layout, "field 'mLayoutNetworkError'");
    view = finder.findRequiredView(source, R.id.btn_Reduce, "field 'mBtnReduce'");
    target.btnReduce = finder.castView(view, R.id.btn_Reduce, "field 'mBtnReduce'");
    view = finder.findRequiredView(source, R.id.edt_price, "field 'mEdtPrice'");
    target.edtPrice = finder.castView(view, R.id.edt_price, "field 'mEdtPrice'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    view = finder.findRequiredView(source, R.id.txt_cart_count, "field 'mTxtCartCount'");
    target.txtCartCount = finder.castView(view, R.id.txt_cart_count, "field 'mTxtCartCount'");
    view = finder.findRequiredView(source, R.id.layout_cart, "field 'mLayoutCart'");
    target.layoutCart = finder.castView(view, R.id.layout_cart, "field 'mLayoutCart'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'mLayoutBottom'");
    view = finder.findRequiredView(source, R.id.probar_web, "field 'mProbarWeb'");
    target.probarWeb = finder.castView(view, R.id.probar_web, "field 'mProbarWeb'");
    view = finder.findRequiredView(source, R.id.layout_web, "field 'mLayoutWeb'");
    target.layoutWeb = finder.castView(view, R.id.layout_web, "field 'mLayoutWeb'");
    view = finder.findRequiredView(source, R.id.line_price, "field 'mLinePrice'");
    // No cast is needed because this field is declared as a plain View, the line drawn over the
    // original price.
    target.linePrice = view;
  }

  /**
   * Clears all 25 fields that bind set, in the same order, so the activity stops holding its views
   * after destruction; code that touches these fields afterwards sees null, which is why the
   * activity's posted runnables check for null.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.refreshLayout = null;
    target.loopPagerBanner = null;
    target.circleIndicatorBanner = null;
    target.txtProductTitle = null;
    target.txtPrice = null;
    target.txtProductIsFree = null;
    target.txtProductSendTime = null;
    target.txtAddCart = null;
    target.scrollView = null;
    target.webView = null;
    target.gridViewProduct = null;
    target.layoutMayLikeProduct = null;
    target.txtOriginalPrice = null;
    target.layoutOriginalPrice = null;
    target.layoutNetworkError = null;
    target.btnReduce = null;
    target.edtPrice = null;
    target.btnAdd = null;
    target.txtCartCount = null;
    target.layoutCart = null;
    target.layoutBottom = null;
    target.probarWeb = null;
    target.layoutWeb = null;
    target.linePrice = null;
  }
}
