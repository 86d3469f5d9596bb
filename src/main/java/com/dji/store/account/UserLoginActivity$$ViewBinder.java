/*
 * Connects each widget field of the login screen to its view in the layout, and later clears those
 * fields. bind looks up every view by resource id in source and casts it into the matching field
 * of the target. unbind nulls the same nine fields, so the two methods must list the same set of
 * fields.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserLoginActivity$$ViewBinder<T extends com.dji.store.account.UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, using the quoted field text in its
   * message. castView then casts to the field's declared type, so a type mismatch between layout
   * and field also fails here, during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_login_name, "field 'mInputLayoutLoginName'");
    target.inputLayoutLoginName = finder.castView(view, R.id.txt_input_layout_login_name, "field 'mInputLayoutLoginName'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_login_pass, "field 'mInputLayoutLoginPass'");
    target.inputLayoutLoginPass = finder.castView(view, R.id.txt_input_layout_login_pass, "field 'mInputLayoutLoginPass'");
    view = finder.findRequiredView(source, R.id.txt_forget_pass, "field 'mTxtForget'");
    target.txtForgetPass = finder.castView(view, R.id.txt_forget_pass, "field 'mTxtForget'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.check_box_agreement, "field 'checkBoxAgreement'");
    target.checkBoxAgreement = finder.castView(view, R.id.check_box_agreement, "field 'checkBoxAgreement'");
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
    view = finder.findRequiredView(source, R.id.layout_agreement, "field 'layoutAgreement'");
    target.layoutAgreement = finder.castView(view, R.id.layout_agreement, "field 'layoutAgreement'");
    // toggleBtnTest is required like the rest, so the layout must contain it even though initView
    // sets it to GONE.
    view = finder.findRequiredView(source, R.id.toggle_btn_test, "field 'toggleBtnTest'");
    target.toggleBtnTest = finder.castView(view, R.id.toggle_btn_test, "field 'toggleBtnTest'");
  }

  /**
   * Drops every view reference set in bind; onDestroy reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.inputLayoutLoginName = null;
    target.inputLayoutLoginPass = null;
    target.txtForgetPass = null;
    target.btnLogin = null;
    target.checkBoxAgreement = null;
    target.txtAgreement = null;
    target.layoutAgreement = null;
    target.toggleBtnTest = null;
  }
}
