/*
 * Close-icon click handler that leaves the reward screen through defaultFinish, without calling
 * setResult itself.
 */
package com.dji.store.task;

import android.view.View;

class ChooseRewardActivity$1 implements View.OnClickListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$1(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultFinish();
    }
}
