/*
 * Connects the credit screen's layout views to MyCreditActivity's fields and disconnects them
 * again. bind finds each required view by resource id within source, casts it to the field's
 * declared type and assigns it, so a missing id or a mismatched type fails during binding rather
 * than on first use. The quoted names only label ButterKnife's error text and do not match the
 * assigned field names. unbind nulls the same eight fields so the activity no longer holds the
 * views.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCreditActivity$$ViewBinder<T extends com.dji.store.account.MyCreditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches, here the activity itself when ButterKnife.bind(this) runs
   * in onCreate; the single view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_credit_header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.my_credit_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.credit_list, "field 'mCreditListView'");
    target.creditListView = finder.castView(view, R.id.credit_list, "field 'mCreditListView'");
    view = finder.findRequiredView(source, R.id.txt_dji_credit, "field 'mTxtDjiCredit'");
    target.txtDjiCredit = finder.castView(view, R.id.txt_dji_credit, "field 'mTxtDjiCredit'");
    view = finder.findRequiredView(source, R.id.txt_credit_total, "field 'mTxtCreditTotal'");
    target.txtCreditTotal = finder.castView(view, R.id.txt_credit_total, "field 'mTxtCreditTotal'");
    view = finder.findRequiredView(source, R.id.txt_credit_available_soon, "field 'mTxtCreditAvailableSoon'");
    target.txtCreditAvailableSoon = finder.castView(view, R.id.txt_credit_available_soon, "field 'mTxtCreditAvailableSoon'");
    view = finder.findRequiredView(source, R.id.layout_credit_detail, "field 'mLayoutCreditDetail'");
    target.layoutCreditDetail = finder.castView(view, R.id.layout_credit_detail, "field 'mLayoutCreditDetail'");
    view = finder.findRequiredView(source, R.id.account_info, "field 'mAccountInfoLayout'");
    target.accountInfoLayout = finder.castView(view, R.id.account_info, "field 'mAccountInfoLayout'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.networkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.creditListView = null;
    target.txtDjiCredit = null;
    target.txtCreditTotal = null;
    target.txtCreditAvailableSoon = null;
    target.layoutCreditDetail = null;
    target.accountInfoLayout = null;
    target.networkErrorLayout = null;
  }
}
