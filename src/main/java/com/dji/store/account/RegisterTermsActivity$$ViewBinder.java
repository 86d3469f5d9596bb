/*
 * Fills the header, terms-text and next-button fields of the registration terms screen from the
 * layout, and nulls them on unbind. Each id is looked up as a required view, so binding fails if
 * the layout lacks one; castView gives each view its field's type.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class RegisterTermsActivity$$ViewBinder<T extends RegisterTermsActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.headerView = finder.castView(view, R.id.header, "field 'header'");
		view = finder.findRequiredView(source, R.id.txt_terms_of_use, "field 'txtTermsOfUse'");
		target.termsText = finder.castView(view, R.id.txt_terms_of_use, "field 'txtTermsOfUse'");
		view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
		target.nextButton = finder.castView(view, R.id.btn_next, "field 'btnNext'");
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.termsText = null;
		target.nextButton = null;
	}
}
