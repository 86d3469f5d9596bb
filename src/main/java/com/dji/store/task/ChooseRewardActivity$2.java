/*
 * Handler for the free option: it sets the reward to zero and returns it to the caller at once,
 * finishing the screen.
 */
package com.dji.store.task;

import android.view.View;

class ChooseRewardActivity$2 implements View.OnClickListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$2(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reward = 0f;
        activity.setResultDataAndFinish();
    }
}
