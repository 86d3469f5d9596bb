/*
 * Dialog button handler that sends the user to the address list through openAddressList.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$22 implements DialogInterface.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$22(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openAddressList();
    }
}
