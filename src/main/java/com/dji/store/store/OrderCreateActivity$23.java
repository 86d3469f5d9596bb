/*
 * Dialog button handler that changes no state; the dialog closes through the button's standard
 * dismissal.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$23 implements DialogInterface.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$23(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative button: nothing to do
    }
}
