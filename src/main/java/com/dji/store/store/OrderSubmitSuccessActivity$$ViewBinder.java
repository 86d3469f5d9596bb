/*
 * Looks up each view that the success screen's layout must contain, by its resource id, and stores
 * it in the matching field of the target activity. It also clears those fields again later.
 * ButterKnife calls bind when the activity calls ButterKnife.bind right after setContentView, and
 * calls unbind from the activity's onDestroy. The lookups are required, so a layout that lacks any
 * one of these ids fails while binding instead of leaving a field null. The quoted field name in
 * each call is only the description used in that failure.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.Header;

/**
 * The generic T lets the same binder fill the fields of OrderSubmitSuccessActivity or of any
 * subclass of it.
 */
public class OrderSubmitSuccessActivity$$ViewBinder<T extends OrderSubmitSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, which is the activity itself for
   * ButterKnife.bind(activity). Each pair of lines first finds a view and then casts it to the
   * field's declared type. The id is passed again to the cast so that a wrong view type can be
   * reported against that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and its value only matters between a find and the cast
    // or assignment that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_order_number, "field 'mTxtOrderNumber'");
    target.mTxtOrderNumber = finder.castView(view, R.id.txt_order_number, "field 'mTxtOrderNumber'");
    view = finder.findRequiredView(source, R.id.txt_pay_status, "field 'mTxtPayStatus'");
    target.mTxtPayStatus = finder.castView(view, R.id.txt_pay_status, "field 'mTxtPayStatus'");
    view = finder.findRequiredView(source, R.id.txt_pay_method, "field 'mTxtPayMethod'");
    target.mTxtPayMethod = finder.castView(view, R.id.txt_pay_method, "field 'mTxtPayMethod'");
    view = finder.findRequiredView(source, R.id.txt_subtotal, "field 'mTxtSubtotal'");
    target.mTxtSubtotal = finder.castView(view, R.id.txt_subtotal, "field 'mTxtSubtotal'");
    view = finder.findRequiredView(source, R.id.txt_dji_credit, "field 'mTxtDjiCredit'");
    target.mTxtDjiCredit = finder.castView(view, R.id.txt_dji_credit, "field 'mTxtDjiCredit'");
    view = finder.findRequiredView(source, R.id.txt_shipping_cost, "field 'mTxtShippingCost'");
    target.mTxtShippingCost = finder.castView(view, R.id.txt_shipping_cost, "field 'mTxtShippingCost'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.mTxtTotal = finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
    view = finder.findRequiredView(source, R.id.txt_order_time, "field 'mTxtOrderTime'");
    target.mTxtOrderTime = finder.castView(view, R.id.txt_order_time, "field 'mTxtOrderTime'");
    view = finder.findRequiredView(source, R.id.btn_continue_shopping, "field 'mBtnContinueShopping'");
    target.mBtnContinueShopping = finder.castView(view, R.id.btn_continue_shopping, "field 'mBtnContinueShopping'");
    view = finder.findRequiredView(source, R.id.scroll_view_list, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view_list, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.txt_order_submit_shipping, "field 'mTxtOrderSubmitShipping'");
    target.mTxtOrderSubmitShipping = finder.castView(view, R.id.txt_order_submit_shipping, "field 'mTxtOrderSubmitShipping'");
    view = finder.findRequiredView(source, R.id.txt_order_submit_payment, "field 'mTxtOrderSubmitPayment'");
    target.mTxtOrderSubmitPayment = finder.castView(view, R.id.txt_order_submit_payment, "field 'mTxtOrderSubmitPayment'");
    view = finder.findRequiredView(source, R.id.txt_order_submit_review, "field 'mTxtOrderSubmitReview'");
    target.mTxtOrderSubmitReview = finder.castView(view, R.id.txt_order_submit_review, "field 'mTxtOrderSubmitReview'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.mTxtUserName = finder.castView(view, R.id.txt_user_name, "field 'mTxtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_address, "field 'mTxtUserAddress'");
    target.mTxtUserAddress = finder.castView(view, R.id.txt_user_address, "field 'mTxtUserAddress'");
    view = finder.findRequiredView(source, R.id.layout_order_product, "field 'mLayoutOrderProduct'");
    target.mLayoutOrderProduct = finder.castView(view, R.id.layout_order_product, "field 'mLayoutOrderProduct'");
    view = finder.findRequiredView(source, R.id.txt_user_email, "field 'mTxtUserEmail'");
    target.mTxtUserEmail = finder.castView(view, R.id.txt_user_email, "field 'mTxtUserEmail'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh'");
    target.mBtnRefresh = finder.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'");
    // The id here (btn_home_book) differs from the field name mBtnBook. The field is still filled
    // from this id, and the activity shows the button only for orders containing a
    // visiting-service item.
    view = finder.findRequiredView(source, R.id.btn_home_book, "field 'mBtnBook'");
    target.mBtnBook = finder.castView(view, R.id.btn_home_book, "field 'mBtnBook'");
    view = finder.findRequiredView(source, R.id.txt_pay_success_tips, "field 'mTxtPaySuccessTips'");
    target.mTxtPaySuccessTips = finder.castView(view, R.id.txt_pay_success_tips, "field 'mTxtPaySuccessTips'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress'");
    target.mLayoutAddress = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'");
    // The divider field is typed as a plain View, so the found view is assigned directly without a
    // cast. The invoice divider at the end is handled the same way.
    view = finder.findRequiredView(source, R.id.line_address, "field 'mLineAddress'");
    target.mLineAddress = view;
    view = finder.findRequiredView(source, R.id.txt_invoice_type, "field 'mTxtInvoiceType'");
    target.mTxtInvoiceType = finder.castView(view, R.id.txt_invoice_type, "field 'mTxtInvoiceType'");
    view = finder.findRequiredView(source, R.id.txt_invoice_title, "field 'mTxtInvoiceTitle'");
    target.mTxtInvoiceTitle = finder.castView(view, R.id.txt_invoice_title, "field 'mTxtInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.layout_invoice, "field 'mLayoutInvoice'");
    target.mLayoutInvoice = finder.castView(view, R.id.layout_invoice, "field 'mLayoutInvoice'");
    view = finder.findRequiredView(source, R.id.line_invoice, "field 'mLineInvoice'");
    target.mLineInvoice = view;
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity stops holding references
   * into its destroyed view hierarchy. After this call every bound field is null, so code that
   * runs later must not read them.
   */
  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mTxtOrderNumber = null;
    target.mTxtPayStatus = null;
    target.mTxtPayMethod = null;
    target.mTxtSubtotal = null;
    target.mTxtDjiCredit = null;
    target.mTxtShippingCost = null;
    target.mTxtTotal = null;
    target.mTxtOrderTime = null;
    target.mBtnContinueShopping = null;
    target.mScrollView = null;
    target.mTxtOrderSubmitShipping = null;
    target.mTxtOrderSubmitPayment = null;
    target.mTxtOrderSubmitReview = null;
    target.mTxtUserName = null;
    target.mTxtUserAddress = null;
    target.mLayoutOrderProduct = null;
    target.mTxtUserEmail = null;
    target.mBtnRefresh = null;
    target.mBtnBook = null;
    target.mTxtPaySuccessTips = null;
    target.mLayoutAddress = null;
    // The two divider fields are cleared like the typed ones, even though bind assigned them
    // without a cast.
    target.mLineAddress = null;
    target.mTxtInvoiceType = null;
    target.mTxtInvoiceTitle = null;
    target.mLayoutInvoice = null;
    target.mLineInvoice = null;
  }
}
