/*
 * Binds the activity's view fields for ButterKnife. bind looks up ten views by resource ID in the
 * given source and casts each one into the matching field of the target. unbind sets the same ten
 * fields back to null. The quoted strings are descriptions handed to the finder and differ from
 * some of the actual field names.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserAuthEnPhoneActivity$$ViewBinder<T extends UserAuthEnPhoneActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws instead of returning null when an ID is missing from the source, so
   * every field is set once bind returns. castView checks each view against the field's declared
   * type, such as EditText for phoneInput.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One local is reused for every lookup. Each pair of calls sets its own field, so the order of
    // the pairs does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_get_verify, "field 'txtGetVerify'");
    target.getVerifyText = (TextView) finder.castView(view, R.id.txt_get_verify, "field 'txtGetVerify'");
    view = finder.findRequiredView(source, R.id.txt_verify_60, "field 'txtVerify60'");
    target.verify60Text = (TextView) finder.castView(view, R.id.txt_verify_60, "field 'txtVerify60'");
    view = finder.findRequiredView(source, R.id.txt_phone_secure_desc, "field 'txtPhoneSecureDesc'");
    target.secureDescText = (TextView) finder.castView(view, R.id.txt_phone_secure_desc, "field 'txtPhoneSecureDesc'");
    view = finder.findRequiredView(source, R.id.txt_choose_country, "field 'txtChooseCountry'");
    target.chooseCountryText = (TextView) finder.castView(view, R.id.txt_choose_country, "field 'txtChooseCountry'");
    view = finder.findRequiredView(source, R.id.txt_dialing_code, "field 'txtDialingCode'");
    target.dialingCodeText = (TextView) finder.castView(view, R.id.txt_dialing_code, "field 'txtDialingCode'");
    view = finder.findRequiredView(source, R.id.edit_txt_user_phone, "field 'editTxtUserPhone'");
    target.phoneInput = (EditText) finder.castView(view, R.id.edit_txt_user_phone, "field 'editTxtUserPhone'");
    view = finder.findRequiredView(source, R.id.edit_txt_input_code, "field 'editTxtInputCode'");
    target.codeInput = (EditText) finder.castView(view, R.id.edit_txt_input_code, "field 'editTxtInputCode'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.okButton = (Button) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.layout_country_region, "field 'layoutCountryRegion'");
    target.countryRegionLayout = (RelativeLayout) finder.castView(view, R.id.layout_country_region, "field 'layoutCountryRegion'");
  }

  /**
   * Drops all ten view references so the target no longer holds views once its layout is gone. The
   * activity reaches this through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target)
  {
    target.header = null;
    target.getVerifyText = null;
    target.verify60Text = null;
    target.secureDescText = null;
    target.chooseCountryText = null;
    target.dialingCodeText = null;
    target.phoneInput = null;
    target.codeInput = null;
    target.okButton = null;
    target.countryRegionLayout = null;
  }
}
