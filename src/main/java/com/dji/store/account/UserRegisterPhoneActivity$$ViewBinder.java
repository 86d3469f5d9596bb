/*
 * Implements ButterKnife's ViewBinder for the phone registration screen. bind looks up each
 * required view by resource id in the source and casts it into the matching field of the target,
 * and unbind sets those same six fields back to null. bind has to run before the activity touches
 * any of these fields.
 */
package com.dji.store.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserRegisterPhoneActivity$$ViewBinder<T extends UserRegisterPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast to the field's type. The quoted string only labels the field
   * in the error raised when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_register_phone, "field 'mTxtInputLayoutRegisterPhone'");
    target.mTxtInputLayoutRegisterPhone = finder.castView(view, R.id.txt_input_layout_register_phone, "field 'mTxtInputLayoutRegisterPhone'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_code, "field 'mTxtInputLayoutCode'");
    target.mTxtInputLayoutCode = finder.castView(view, R.id.txt_input_layout_code, "field 'mTxtInputLayoutCode'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_register_pass, "field 'mInputLayoutRegisterPass'");
    target.mInputLayoutRegisterPass = finder.castView(view, R.id.txt_input_layout_register_pass, "field 'mInputLayoutRegisterPass'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.txt_get_verification, "field 'txtGetVerification'");
    target.txtGetVerification = finder.castView(view, R.id.txt_get_verification, "field 'txtGetVerification'");
  }

  /**
   * Nulls exactly the fields bind assigned; the activity triggers this through ButterKnife.unbind
   * in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mTxtInputLayoutRegisterPhone = null;
    target.mTxtInputLayoutCode = null;
    target.mInputLayoutRegisterPass = null;
    target.mBtnRegister = null;
    target.txtGetVerification = null;
  }
}
