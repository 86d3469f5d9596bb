/*
 * Dialog button handler that opens the payment selection through openPaySelect.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$20 implements DialogInterface.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$20(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openPaySelect();
    }
}
