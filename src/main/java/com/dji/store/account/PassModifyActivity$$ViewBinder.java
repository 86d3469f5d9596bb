/*
 * Copies the password-change screen's header, old-password and new-password input layouts and
 * submit button from the inflated views into the activity's fields. Each lookup goes through the
 * finder as a required view and is cast to the field's type. unbind clears the same four fields so
 * the activity stops referring to the views.
 */
package com.dji.store.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class PassModifyActivity$$ViewBinder<T extends PassModifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that views are looked up in; for an activity it is the activity itself, as
   * passed by ButterKnife.bind(this).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_old_pass, "field 'mTxtInputLayoutOldPass'");
    target.oldPassInputLayout = finder.castView(view, R.id.txt_input_layout_old_pass, "field 'mTxtInputLayoutOldPass'");
    view = finder.findRequiredView(source, R.id.txt_input_layout_new_pass, "field 'mTxtInputLayoutNewPass'");
    target.newPassInputLayout = finder.castView(view, R.id.txt_input_layout_new_pass, "field 'mTxtInputLayoutNewPass'");
    view = finder.findRequiredView(source, R.id.btn_modify, "field 'mBtnModify'");
    target.modifyButton = finder.castView(view, R.id.btn_modify, "field 'mBtnModify'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.oldPassInputLayout = null;
    target.newPassInputLayout = null;
    target.modifyButton = null;
  }
}
