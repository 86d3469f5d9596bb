/*
 * Binds the account fragment's view fields to views in its inflated layout, and clears them again.
 * bind looks up each id in source through the finder, casts the view to the field's declared type
 * and assigns it. unbind nulls the same fields, so the fragment holds no views once its view is
 * gone. When a field is added, both methods need the matching line.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class AccountOldFragment$$ViewBinder<T extends com.dji.store.account.AccountOldFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        // castView casts to the target field's type, so if the layout declares a different widget
        // class for this id, the failure happens here.
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.txt_user_email, "field 'mTxtUserEmail'");
        target.userEmailView = finder.castView(view, R.id.txt_user_email, "field 'mTxtUserEmail'");
        view = finder.findRequiredView(source, R.id.txt_user_dji, "field 'mTxtUserDji'");
        target.djiCreditView = finder.castView(view, R.id.txt_user_dji, "field 'mTxtUserDji'");
        view = finder.findRequiredView(source, R.id.layout_account_info, "field 'mLayoutAccountInfo'");
        target.accountInfoLayout = finder.castView(view, R.id.layout_account_info, "field 'mLayoutAccountInfo'");
        view = finder.findRequiredView(source, R.id.layout_order_history, "field 'mLayoutOrderHistory'");
        target.orderHistoryLayout = finder.castView(view, R.id.layout_order_history, "field 'mLayoutOrderHistory'");
        view = finder.findRequiredView(source, R.id.layout_shipping_address, "field 'mLayoutShippingAddress'");
        target.shippingAddressLayout = finder.castView(view, R.id.layout_shipping_address, "field 'mLayoutShippingAddress'");
        view = finder.findRequiredView(source, R.id.layout_change_password, "field 'mLayoutChangePassword'");
        target.changePasswordLayout = finder.castView(view, R.id.layout_change_password, "field 'mLayoutChangePassword'");
        view = finder.findRequiredView(source, R.id.layout_contact_us, "field 'mLayoutContactUs'");
        target.contactUsLayout = finder.castView(view, R.id.layout_contact_us, "field 'mLayoutContactUs'");
        view = finder.findRequiredView(source, R.id.layout_about_dji_store, "field 'mLayoutAboutDjiStore'");
        target.aboutLayout = finder.castView(view, R.id.layout_about_dji_store, "field 'mLayoutAboutDjiStore'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
        target.loginButton = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        view = finder.findRequiredView(source, R.id.layout_order_tracking, "field 'mLayoutOrderTracking'");
        target.orderTrackingLayout = finder.castView(view, R.id.layout_order_tracking, "field 'mLayoutOrderTracking'");
        view = finder.findRequiredView(source, R.id.layout_country_region, "field 'mLayoutCountryRegion'");
        target.countryRegionLayout = finder.castView(view, R.id.layout_country_region, "field 'mLayoutCountryRegion'");
        // The divider lines are stored as plain View fields, so they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.line_order_history, "field 'mLineOrderHistory'");
        target.orderHistoryLine = view;
        view = finder.findRequiredView(source, R.id.line_shipping_address, "field 'mLineShippingAddress'");
        target.shippingAddressLine = view;
        view = finder.findRequiredView(source, R.id.line_change_password, "field 'mLineChangePassword'");
        target.changePasswordLine = view;
    }

    @Override
    public void unbind(T target) {
        target.header = null;
        target.userEmailView = null;
        target.djiCreditView = null;
        target.accountInfoLayout = null;
        target.orderHistoryLayout = null;
        target.shippingAddressLayout = null;
        target.changePasswordLayout = null;
        target.contactUsLayout = null;
        target.aboutLayout = null;
        target.loginButton = null;
        target.orderTrackingLayout = null;
        target.countryRegionLayout = null;
        target.orderHistoryLine = null;
        target.shippingAddressLine = null;
        target.changePasswordLine = null;
    }
}
