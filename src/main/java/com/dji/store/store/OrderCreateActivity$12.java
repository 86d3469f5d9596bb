/*
 * Recomputes the order total whenever the credit toggle changes, then refreshes the subtotal and
 * both total labels. Credit is deducted from the goods total only, never from shipping.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.CompoundButton;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.util.Ln;
import com.umeng.analytics.MobclickAgent;

class OrderCreateActivity$12 implements CompoundButton.OnCheckedChangeListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$12(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton chb, boolean setChecked) {
        Ln.e("mToggleBtn onCheckedChanged setChecked = " + setChecked);
        MobclickAgent.onEvent(this.activity, "click_order_dji");
        // Turning credit on first closes the coupon panel, removes any coupon and resets its icon,
        // so the credit is computed without a coupon.
        if (setChecked) {
            this.activity.creditApplied = true;
            this.activity.couponAddLayout.setVisibility(View.GONE);
            this.activity.removeCoupon();
            this.activity.addCouponIcon.setImageResource(R.mipmap.coupon_add_icon);
            // Without a loaded credit model nothing is deducted, although creditApplied is still
            // set to true.
            if (this.activity.djiCreditModel != null) {
                // Credit covers only part of the goods, or all of them (shipping is always paid)
                if (this.activity.djiCreditModel.getAmount() < this.activity.discountPriceTotal) {
                    // Partial credit, e.g. credit 30, goods 100, shipping 10: total 100 + 10 - 30
                    // = 80, creditAmount 30, and the cents are taken straight from the model.
                    this.activity.orderTotal = this.activity.discountPriceTotal + this.activity.shippingFee - this.activity.djiCreditModel.getAmount();
                    this.activity.creditAmount = this.activity.djiCreditModel.getAmount();
                    this.activity.creditAmountCents = this.activity.djiCreditModel.getAmount_cents();
                } else {
                    // Credit at or above the goods total is capped at that total, e.g. credit 150,
                    // goods 100, shipping 10: total 10, creditAmount 100.
                    this.activity.orderTotal = this.activity.shippingFee;
                    this.activity.creditAmount = this.activity.discountPriceTotal;
                    // Cents come from the capped amount, e.g. 100 * subunitToUnit 100 = 10000,
                    // rounded to the nearest cent.
                    this.activity.creditAmountCents = Math.round(this.activity.discountPriceTotal * this.activity.subunitToUnit);
                }
            } else {
                this.activity.orderTotal = this.activity.discountPriceTotal + this.activity.shippingFee;
                this.activity.creditAmount = 0.0f;
            }
        } else {
            // Switching off restores goods plus shipping as the total and sets creditAmount to 0.
            this.activity.creditApplied = false;
            this.activity.creditAmount = 0.0f;
            this.activity.orderTotal = this.activity.discountPriceTotal + this.activity.shippingFee;
        }
        // All three labels are refreshed on every change using the activity's currency and symbol;
        // the subtotal shows discountPriceTotal, which this listener never alters.
        this.activity.subtotalText.setText(CommonFunction.formatPrice(this.activity.currency, this.activity.currencySymbol, this.activity.discountPriceTotal));
        this.activity.totalText.setText(CommonFunction.formatPrice(this.activity.currency, this.activity.currencySymbol, this.activity.orderTotal));
        this.activity.orderTotalText.setText(" " + CommonFunction.formatPrice(this.activity.currency, this.activity.currencySymbol, this.activity.orderTotal));
    }
}
