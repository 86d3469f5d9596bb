/*
 * Click listener that makes FlyersViewActivity request its task detail again through
 * requestTaskDetail.
 */
package com.dji.store.task;

import android.view.View;

class FlyersViewActivity$7 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$7(FlyersViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestTaskDetail();
    }
}
