/*
 * Confirm handler for leaving the screen: it requests cancellation of orderId, puts the products
 * back in the cart, and then closes through superOnBackPressed.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$18 implements DialogInterface.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$18(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestOrderCancel(this.activity.orderId);
        this.activity.restoreCartProducts();
        // Called last, so the cancel request and the cart restore are both started before the
        // screen closes.
        this.activity.superOnBackPressed();
    }
}
