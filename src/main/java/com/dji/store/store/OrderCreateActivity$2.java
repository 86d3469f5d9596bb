/*
 * Click listener that hands every tap on its view to the activity's submitOrder.
 */
package com.dji.store.store;

import android.view.View;

class OrderCreateActivity$2 implements View.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$2(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitOrder();
    }
}
