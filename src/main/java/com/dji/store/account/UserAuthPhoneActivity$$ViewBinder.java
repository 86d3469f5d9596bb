/*
 * Binds the views of the phone verification layout to the activity's fields and clears them again.
 * These are the two halves ButterKnife runs through ButterKnife.bind and ButterKnife.unbind. bind
 * looks up each view by its id in source and casts it to the field's type, and unbind sets the
 * same six fields back to null.
 */
package com.dji.store.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserAuthPhoneActivity$$ViewBinder<T extends com.dji.store.account.UserAuthPhoneActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required. If an id is absent or its view has another type, ButterKnife
	 * raises an error naming the quoted field, so the layout and these fields must change
	 * together.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
		target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
		view = finder.findRequiredView(source, R.id.txt_input_layout_phone, "field 'txtInputLayoutPhone'");
		target.txtInputLayoutPhone = (TextInputLayout) finder.castView(view, R.id.txt_input_layout_phone, "field 'txtInputLayoutPhone'");
		view = finder.findRequiredView(source, R.id.txt_get_verify, "field 'txtGetVerify'");
		target.txtGetVerify = (TextView) finder.castView(view, R.id.txt_get_verify, "field 'txtGetVerify'");
		view = finder.findRequiredView(source, R.id.txt_verify_60, "field 'txtVerify60'");
		target.txtVerify60 = (TextView) finder.castView(view, R.id.txt_verify_60, "field 'txtVerify60'");
		view = finder.findRequiredView(source, R.id.txt_input_layout_code, "field 'txtInputLayoutCode'");
		target.txtInputLayoutCode = (TextInputLayout) finder.castView(view, R.id.txt_input_layout_code, "field 'txtInputLayoutCode'");
		view = finder.findRequiredView(source, R.id.txt_phone_secure_desc, "field 'txtPhoneSecureDesc'");
		target.txtPhoneSecureDesc = (TextView) finder.castView(view, R.id.txt_phone_secure_desc, "field 'txtPhoneSecureDesc'");
	}

	@Override public void unbind(T target) {
		target.header = null;
		target.txtInputLayoutPhone = null;
		target.txtGetVerify = null;
		target.txtVerify60 = null;
		target.txtInputLayoutCode = null;
		target.txtPhoneSecureDesc = null;
	}
}
