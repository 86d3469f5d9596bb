/*
 * Touch interceptor for the description popup; returning false consumes nothing, so every touch
 * goes on to the popup's normal dispatch.
 */
package com.dji.store.task;

import android.view.MotionEvent;
import android.view.View;

class ChooseRewardActivity$11 implements View.OnTouchListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$11(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
