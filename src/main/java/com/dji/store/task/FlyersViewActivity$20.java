/*
 * Click listener that opens the fly screen for the activity's fly field, and does nothing while
 * flyField is still null.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;

class FlyersViewActivity$20 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (activity.flyField != null) {
            CommonFunction.startFlyActivity(activity, activity.flyField.getId());
        }
    }

    FlyersViewActivity$20(FlyersViewActivity activity) {
        this.activity = activity;
    }

    final FlyersViewActivity activity;
}
