/*
 * Click listener that holds its FlyersViewActivity and, on any click, calls reloadTask(false) on
 * it.
 */
package com.dji.store.task;

import android.view.View;

class FlyersViewActivity$1 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$1(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reloadTask(false);
    }
}
