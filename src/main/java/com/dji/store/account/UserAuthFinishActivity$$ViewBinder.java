/*
 * Binds the header and back-button views of the verification-finished screen to the activity's
 * fields, failing during binding if the layout lacks either id. unbind nulls both fields.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserAuthFinishActivity$$ViewBinder<T extends UserAuthFinishActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
		target.headerView = finder.castView(view, R.id.header, "field 'mHeader'");
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
		target.backButton = finder.castView(view, R.id.btn_back, "field 'btnBack'");
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.backButton = null;
	}
}
