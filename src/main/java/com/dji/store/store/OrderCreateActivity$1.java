/*
 * Click listener that forwards any tap on its view to the activity's onBackPressed, so it acts
 * like the back key.
 */
package com.dji.store.store;

import android.view.View;

class OrderCreateActivity$1 implements View.OnClickListener {
    final OrderCreateActivity activity;

    OrderCreateActivity$1(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
