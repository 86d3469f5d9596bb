/*
 * Connects the views of UserStoreActivity's layout to its annotated fields, and later clears them.
 * bind looks up each id in source through the ButterKnife finder and casts the view to the field's
 * type. The finder fails with the quoted field description when a view is absent. unbind sets the
 * same seven fields back to null.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserStoreActivity$$ViewBinder<T extends com.dji.store.account.UserStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is set, because every view here is required. The activity calls it
   * through ButterKnife.bind right after setContentView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_dji, "field 'txtUserDji'");
    target.txtUserDji = (TextView) finder.castView(view, R.id.txt_user_dji, "field 'txtUserDji'");
    view = finder.findRequiredView(source, R.id.txt_dji_available, "field 'txtDjiAvailable'");
    target.txtDjiAvailable = (TextView) finder.castView(view, R.id.txt_dji_available, "field 'txtDjiAvailable'");
    view = finder.findRequiredView(source, R.id.layout_order_history, "field 'layoutOrderHistory'");
    target.layoutOrderHistory = (LinearLayout) finder.castView(view, R.id.layout_order_history, "field 'layoutOrderHistory'");
    view = finder.findRequiredView(source, R.id.layout_shipping_address, "field 'layoutShippingAddress'");
    target.layoutShippingAddress = (LinearLayout) finder.castView(view, R.id.layout_shipping_address, "field 'layoutShippingAddress'");
    view = finder.findRequiredView(source, R.id.layout_my_coin, "field 'layoutMyCoin'");
    target.layoutMyCoin = (LinearLayout) finder.castView(view, R.id.layout_my_coin, "field 'layoutMyCoin'");
    view = finder.findRequiredView(source, R.id.layout_teach_verify, "field 'layoutTeachVerify'");
    target.layoutTeachVerify = (LinearLayout) finder.castView(view, R.id.layout_teach_verify, "field 'layoutTeachVerify'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; after that these fields must
   * not be read.
   */
  @Override
  public void unbind(T target) {
    target.header = null;
    target.txtUserDji = null;
    target.txtDjiAvailable = null;
    target.layoutOrderHistory = null;
    target.layoutShippingAddress = null;
    target.layoutMyCoin = null;
    target.layoutTeachVerify = null;
  }
}
