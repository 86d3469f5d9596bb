/*
 * Binds five views of the country-setting screen to the activity's fields by resource id, and
 * clears those fields again on unbind. For each view, findRequiredView finds it and castView casts
 * it to the field's type. The quoted text in each call is only the description used in the error
 * if the view is missing or has the wrong type.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class CountrySettingActivity$$ViewBinder<T extends CountrySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout has no view with this id, so every id here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.lang_setting_header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.lang_setting_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.lang_setting_button, "field 'mButton'");
    target.button = (Button) finder.castView(view, R.id.lang_setting_button, "field 'mButton'");
    view = finder.findRequiredView(source, R.id.spinner_country_setting, "field 'mSpinner'");
    target.countrySpinner = (Spinner) finder.castView(view, R.id.spinner_country_setting, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.lang_setting_text, "field 'mLanguageTv'");
    target.languageText = (TextView) finder.castView(view, R.id.lang_setting_text, "field 'mLanguageTv'");
    view = finder.findRequiredView(source, R.id.currency_setting_text, "field 'mCurrencyTv'");
    target.currencyText = (TextView) finder.castView(view, R.id.currency_setting_text, "field 'mCurrencyTv'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy, so the destroyed activity no
   * longer holds these views.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.button = null;
    target.countrySpinner = null;
    target.languageText = null;
    target.currencyText = null;
  }
}
