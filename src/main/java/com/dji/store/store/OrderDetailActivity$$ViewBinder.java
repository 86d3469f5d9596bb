/*
 * Binds and releases the views of OrderDetailActivity. bind looks up each required view in source
 * by resource id, casts it to the type of the matching field and assigns it to that field of
 * target, and unbind sets the same fields back to null. OrderDetailActivity triggers the first
 * through ButterKnife.bind in onCreate and the second through ButterKnife.unbind in onDestroy, so
 * the fields can only be used between those two calls.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The type bound T lets the binder write the package-private fields of OrderDetailActivity, or of
 * a subclass, directly. That is why those fields are not private and why this class sits in the
 * same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. If an id is absent from source, findRequiredView throws instead
   * of returning null, and the quoted field string appears only in that error message. A layout
   * lacking any of these ids therefore fails at bind time rather than later with a null field. The
   * same local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    // castView converts the found View to the declared type of the field, here Header, and reports
    // a wrong widget type in the layout using the same description string.
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.userName = finder.castView(view, R.id.txt_user_name, "field 'mTxtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_address, "field 'mTxtUserAddress'");
    target.userAddress = finder.castView(view, R.id.txt_user_address, "field 'mTxtUserAddress'");
    view = finder.findRequiredView(source, R.id.txt_user_email, "field 'mTxtUserEmail'");
    target.userEmail = finder.castView(view, R.id.txt_user_email, "field 'mTxtUserEmail'");
    view = finder.findRequiredView(source, R.id.txt_order_number, "field 'mTxtOrderNumber'");
    target.orderNumber = finder.castView(view, R.id.txt_order_number, "field 'mTxtOrderNumber'");
    view = finder.findRequiredView(source, R.id.txt_pay_status, "field 'mTxtPayStatus'");
    target.payStatus = finder.castView(view, R.id.txt_pay_status, "field 'mTxtPayStatus'");
    view = finder.findRequiredView(source, R.id.txt_pay_method, "field 'mTxtPayMethod'");
    target.payMethod = finder.castView(view, R.id.txt_pay_method, "field 'mTxtPayMethod'");
    view = finder.findRequiredView(source, R.id.txt_subtotal, "field 'mTxtSubtotal'");
    target.subtotal = finder.castView(view, R.id.txt_subtotal, "field 'mTxtSubtotal'");
    view = finder.findRequiredView(source, R.id.txt_dji_credit, "field 'mTxtDjiCredit'");
    target.djiCredit = finder.castView(view, R.id.txt_dji_credit, "field 'mTxtDjiCredit'");
    view = finder.findRequiredView(source, R.id.txt_shipping_cost, "field 'mTxtShippingCost'");
    target.shippingCost = finder.castView(view, R.id.txt_shipping_cost, "field 'mTxtShippingCost'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.total = finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
    view = finder.findRequiredView(source, R.id.txt_order_time, "field 'mTxtOrderTime'");
    target.orderTime = finder.castView(view, R.id.txt_order_time, "field 'mTxtOrderTime'");
    view = finder.findRequiredView(source, R.id.layout_order_product, "field 'mLayoutOrderProduct'");
    target.productLayout = finder.castView(view, R.id.layout_order_product, "field 'mLayoutOrderProduct'");
    view = finder.findRequiredView(source, R.id.layout_hori_status, "field 'mLayoutHoriStatus'");
    target.statusLayout = finder.castView(view, R.id.layout_hori_status, "field 'mLayoutHoriStatus'");
    view = finder.findRequiredView(source, R.id.horizontal_view, "field 'mHorizontalView'");
    target.horizontalView = finder.castView(view, R.id.horizontal_view, "field 'mHorizontalView'");
    view = finder.findRequiredView(source, R.id.ship_day_info, "field 'mTxtShipDayInfo'");
    target.shipDayInfo = finder.castView(view, R.id.ship_day_info, "field 'mTxtShipDayInfo'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress'");
    target.addressLayout = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'");
    view = finder.findRequiredView(source, R.id.line_address, "field 'mLineAddress'");
    // The divider is stored as a plain View, so no cast is needed, and showOrder only toggles its
    // visibility.
    target.addressLine = view;
    view = finder.findRequiredView(source, R.id.txt_invoice_type, "field 'mTxtInvoiceType'");
    target.invoiceType = finder.castView(view, R.id.txt_invoice_type, "field 'mTxtInvoiceType'");
    view = finder.findRequiredView(source, R.id.txt_invoice_title, "field 'mTxtInvoiceTitle'");
    target.invoiceTitle = finder.castView(view, R.id.txt_invoice_title, "field 'mTxtInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.layout_invoice, "field 'mLayoutInvoice'");
    target.invoiceLayout = finder.castView(view, R.id.layout_invoice, "field 'mLayoutInvoice'");
    view = finder.findRequiredView(source, R.id.line_invoice, "field 'mLineInvoice'");
    target.invoiceLine = view;
  }

  /**
   * Clearing every field drops the references to the view hierarchy once the activity is
   * destroyed, and any access to these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.userName = null;
    target.userAddress = null;
    target.userEmail = null;
    target.orderNumber = null;
    target.payStatus = null;
    target.payMethod = null;
    target.subtotal = null;
    target.djiCredit = null;
    target.shippingCost = null;
    target.total = null;
    target.orderTime = null;
    target.productLayout = null;
    target.statusLayout = null;
    target.horizontalView = null;
    target.shipDayInfo = null;
    target.addressLayout = null;
    target.addressLine = null;
    target.invoiceType = null;
    target.invoiceTitle = null;
    target.invoiceLayout = null;
    target.invoiceLine = null;
  }
}
