/*
 * Binds the password-reset screen's header, email input layout and retrieve button into
 * PassForgetActivity's fields, failing at bind time if any id is missing or of the wrong type, and
 * nulls the three fields in unbind. The quoted names only label the error text.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PassForgetActivity$$ViewBinder<T extends com.dji.store.account.PassForgetActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_register_email, "field 'mInputLayoutRegisterEmail'");
    target.emailInputLayout = finder.castView(view, R.id.txt_input_layout_register_email, "field 'mInputLayoutRegisterEmail'");
    view = finder.findRequiredView(source, R.id.btn_retrieve, "field 'mBtnRetrieve'");
    target.retrieveButton = finder.castView(view, R.id.btn_retrieve, "field 'mBtnRetrieve'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.emailInputLayout = null;
    target.retrieveButton = null;
  }
}
