/*
 * Toggles the coupon entry panel on each tap. pendingFlag is flipped, an analytics event is
 * logged, and then the panel and its icon are shown or hidden to match the new value of the flag.
 */
package com.dji.store.store;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.Ln;
import com.dji.store.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

class OrderCreateActivity$10 implements View.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$10(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Ln.e("mLayoutUseCoupon onClick");
        // The flag is flipped before the branch, so the branch acts on the new state: true opens
        // the panel, false closes it.
        this.activity.pendingFlag = !this.activity.pendingFlag;
        MobclickAgent.onEvent(this.activity, "click_order_coupon");
        if (this.activity.pendingFlag) {
            // The reverted icon marks the open state.
            this.activity.couponAddLayout.setVisibility(View.VISIBLE);
            this.activity.addCouponIcon.setImageResource(R.mipmap.coupon_add_icon_revert);
            // Returning here skips the close path, so the keyboard is left as it is.
            return;
        }
        // The keyboard is hidden only when the panel closes.
        this.activity.couponAddLayout.setVisibility(View.GONE);
        this.activity.addCouponIcon.setImageResource(R.mipmap.coupon_add_icon);
        SystemUtils.hideInputMethod(this.activity, v);
    }
}
