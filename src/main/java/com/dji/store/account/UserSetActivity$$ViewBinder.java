/*
 * Connects each of the ten view fields of a UserSetActivity to a view looked up by resource id,
 * and later disconnects them. bind finds each id in source through the Finder, requires that it
 * exists, and casts it to the field's type before assigning it. unbind sets the same fields back
 * to null. UserSetActivity calls ButterKnife.bind(this) in onCreate after setContentView, and
 * ButterKnife.unbind(this) in onDestroy.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserSetActivity$$ViewBinder<T extends UserSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way: findRequiredView throws when the id is missing from
   * source, and castView throws when the view is not the field's type. Both put the quoted field
   * description in the error. Fields assigned before a failing lookup stay assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is only needed until it has
    // been cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.toggle_btn_push, "field 'toggleBtnPush'");
    target.toggleBtnPush = finder.castView(view, R.id.toggle_btn_push, "field 'toggleBtnPush'");
    view = finder.findRequiredView(source, R.id.txt_loginout, "field 'txtLoginout'");
    target.txtLoginout = finder.castView(view, R.id.txt_loginout, "field 'txtLoginout'");
    view = finder.findRequiredView(source, R.id.toggle_btn_open_phone, "field 'toggleBtnOpenPhone'");
    target.toggleBtnOpenPhone = finder.castView(view, R.id.toggle_btn_open_phone, "field 'toggleBtnOpenPhone'");
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layoutAbout'");
    target.layoutAbout = finder.castView(view, R.id.layout_about, "field 'layoutAbout'");
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.txt_version, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.layout_contact_information, "field 'layoutContactInformation'");
    target.layoutContactInformation = finder.castView(view, R.id.layout_contact_information, "field 'layoutContactInformation'");
    view = finder.findRequiredView(source, R.id.layout_push, "field 'layoutPush'");
    target.layoutPush = finder.castView(view, R.id.layout_push, "field 'layoutPush'");
    view = finder.findRequiredView(source, R.id.layout_change_password, "field 'layoutChangePassword'");
    target.layoutChangePassword = finder.castView(view, R.id.layout_change_password, "field 'layoutChangePassword'");
    view = finder.findRequiredView(source, R.id.layout_country_region, "field 'layoutCountryRegion'");
    target.layoutCountryRegion = finder.castView(view, R.id.layout_country_region, "field 'layoutCountryRegion'");
  }

  @Override public void unbind(T target) {
    target.mHeader = null;
    target.toggleBtnPush = null;
    target.txtLoginout = null;
    target.toggleBtnOpenPhone = null;
    target.layoutAbout = null;
    target.txtVersion = null;
    target.layoutContactInformation = null;
    target.layoutPush = null;
    target.layoutChangePassword = null;
    target.layoutCountryRegion = null;
  }
}
