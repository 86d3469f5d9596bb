/*
 * Wires the views of the address edit screen's layout to the matching fields of an
 * AddressEditActivity instance, and later clears them. bind looks up each view id in the given
 * source with the ButterKnife finder, casts it to the field's type and stores it on the target.
 * unbind sets the same fields back to null. bind must run before the activity reads any of these
 * fields. After unbind every one of them is null, so code that may run later has to check before
 * it touches a view.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with an error that quotes the given field
   * description when the id is absent from source. Binding stops at that point, so the fields
   * assigned after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are two separate steps. castView converts the found View to the field's
    // declared type (Header here) and reports the same description if the view is of another type.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.edt_user_name, "field 'mEdtUserName'");
    target.edtUserName = finder.castView(view, R.id.edt_user_name, "field 'mEdtUserName'");
    view = finder.findRequiredView(source, R.id.spinner_province, "field 'mSpinnerProvince'");
    target.spinnerProvince = finder.castView(view, R.id.spinner_province, "field 'mSpinnerProvince'");
    view = finder.findRequiredView(source, R.id.spinner_city, "field 'mSpinnerCity'");
    target.spinnerCity = finder.castView(view, R.id.spinner_city, "field 'mSpinnerCity'");
    view = finder.findRequiredView(source, R.id.spinner_district, "field 'mSpinnerDistrict'");
    target.spinnerDistrict = finder.castView(view, R.id.spinner_district, "field 'mSpinnerDistrict'");
    view = finder.findRequiredView(source, R.id.spinner_street, "field 'mSpinnerStreet'");
    target.spinnerStreet = finder.castView(view, R.id.spinner_street, "field 'mSpinnerStreet'");
    view = finder.findRequiredView(source, R.id.edt_address_detail, "field 'mEdtAddressDetail'");
    target.edtAddressDetail = finder.castView(view, R.id.edt_address_detail, "field 'mEdtAddressDetail'");
    view = finder.findRequiredView(source, R.id.edt_zip_code, "field 'mEdtZipCode'");
    target.edtZipCode = finder.castView(view, R.id.edt_zip_code, "field 'mEdtZipCode'");
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.edtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.check_sms, "field 'mCheckSms'");
    target.checkSms = finder.castView(view, R.id.check_sms, "field 'mCheckSms'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.spinner_nation, "field 'mSpinnerNation'");
    target.spinnerNation = finder.castView(view, R.id.spinner_nation, "field 'mSpinnerNation'");
    // The layout containers (nation, China, foreign and SMS rows) are bound like the inputs, so
    // the activity can show or hide whole groups of fields at once.
    view = finder.findRequiredView(source, R.id.layout_nation, "field 'mLayoutNation'");
    target.layoutNation = finder.castView(view, R.id.layout_nation, "field 'mLayoutNation'");
    view = finder.findRequiredView(source, R.id.edt_first_name, "field 'mEdtFirstName'");
    target.edtFirstName = finder.castView(view, R.id.edt_first_name, "field 'mEdtFirstName'");
    view = finder.findRequiredView(source, R.id.edt_last_name, "field 'mEdtLastName'");
    target.edtLastName = finder.castView(view, R.id.edt_last_name, "field 'mEdtLastName'");
    view = finder.findRequiredView(source, R.id.layout_china, "field 'mLayoutChina'");
    target.layoutChina = finder.castView(view, R.id.layout_china, "field 'mLayoutChina'");
    view = finder.findRequiredView(source, R.id.edt_address_english_only, "field 'mEdtAddressEnglishOnly'");
    target.edtAddressEnglishOnly = finder.castView(view, R.id.edt_address_english_only, "field 'mEdtAddressEnglishOnly'");
    view = finder.findRequiredView(source, R.id.edt_address_english_optional, "field 'mEdtAddressEnglishOptional'");
    target.edtAddressEnglishOptional = finder.castView(view, R.id.edt_address_english_optional, "field 'mEdtAddressEnglishOptional'");
    view = finder.findRequiredView(source, R.id.edt_address_english_city, "field 'mEdtAddressEnglishCity'");
    target.edtAddressEnglishCity = finder.castView(view, R.id.edt_address_english_city, "field 'mEdtAddressEnglishCity'");
    view = finder.findRequiredView(source, R.id.spinner_state, "field 'mSpinnerState'");
    target.spinnerState = finder.castView(view, R.id.spinner_state, "field 'mSpinnerState'");
    view = finder.findRequiredView(source, R.id.layout_foreign, "field 'mLayoutForeign'");
    target.layoutForeign = finder.castView(view, R.id.layout_foreign, "field 'mLayoutForeign'");
    view = finder.findRequiredView(source, R.id.layout_sms, "field 'mLayoutSms'");
    target.layoutSms = finder.castView(view, R.id.layout_sms, "field 'mLayoutSms'");
    view = finder.findRequiredView(source, R.id.edt_address_state, "field 'mEdtAddressState'");
    target.edtAddressState = finder.castView(view, R.id.edt_address_state, "field 'mEdtAddressState'");
  }

  /**
   * Sets to null exactly the 23 fields that bind assigns, so the target holds no view references
   * afterwards. AddressEditActivity.onDestroy reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.edtUserName = null;
    target.spinnerProvince = null;
    target.spinnerCity = null;
    target.spinnerDistrict = null;
    target.spinnerStreet = null;
    target.edtAddressDetail = null;
    target.edtZipCode = null;
    target.edtPhoneNumber = null;
    target.checkSms = null;
    target.btnSubmit = null;
    target.spinnerNation = null;
    target.layoutNation = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.layoutChina = null;
    target.edtAddressEnglishOnly = null;
    target.edtAddressEnglishOptional = null;
    target.edtAddressEnglishCity = null;
    target.spinnerState = null;
    target.layoutForeign = null;
    target.layoutSms = null;
    target.edtAddressState = null;
  }
}
