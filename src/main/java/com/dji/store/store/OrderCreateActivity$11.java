/*
 * Coupon button handler that doubles as remove and apply. With a coupon applied it removes it;
 * otherwise it reads the typed code into couponCode and verifies it, or shows a prompt when the
 * code is blank.
 */
package com.dji.store.store;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;

class OrderCreateActivity$11 implements View.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$11(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.couponApplied) {
            this.activity.removeCoupon();
            return;
        }
        // The code is stored on the activity before the blank check, so a blank entry also
        // overwrites any earlier value.
        this.activity.couponCode = this.activity.couponInputEdit.getText().toString();
        if (StringUtils.isBlank(this.activity.couponCode)) {
            ToastUtils.show(this.activity, R.string.order_input_coupon);
        } else {
            this.activity.verifyCoupon(this.activity.couponCode);
        }
    }
}
