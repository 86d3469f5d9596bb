/*
 * Connects the views of the registration layout to the fields of a UserRegisterActivity, and later
 * clears them. bind looks up each of the seven ids in the source with findRequiredView, casts the
 * view to the field's type and stores it on the target. unbind sets the same seven fields back to
 * null, so the target no longer holds the views once the screen is gone.
 */
package com.dji.store.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserRegisterActivity$$ViewBinder<T extends UserRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here instead of leaving a
   * null field. The quoted string is only the label used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_register_email, "field 'mInputLayoutRegisterEmail'");
    target.emailLayout = finder.castView(view, R.id.txt_input_layout_register_email, "field 'mInputLayoutRegisterEmail'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_register_pass, "field 'mInputLayoutRegisterPass'");
    target.passwordLayout = finder.castView(view, R.id.txt_input_layout_register_pass, "field 'mInputLayoutRegisterPass'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_register_pass_again, "field 'mInputLayoutRegisterPassAgain'");
    target.confirmPasswordLayout = finder.castView(view, R.id.txt_input_layout_register_pass_again, "field 'mInputLayoutRegisterPassAgain'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.registerButton = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.check_box_agreement, "field 'checkBoxAgreement'");
    target.agreementCheckBox = finder.castView(view, R.id.check_box_agreement, "field 'checkBoxAgreement'");
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.agreementText = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field added to bind but not here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.emailLayout = null;
    target.passwordLayout = null;
    target.confirmPasswordLayout = null;
    target.registerButton = null;
    target.agreementCheckBox = null;
    target.agreementText = null;
  }
}
