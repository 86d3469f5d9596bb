/*
 * Negotiable option handler: it returns -1 as the reward at once, the same value initData uses
 * when the intent carries no reward.
 */
package com.dji.store.task;

import android.view.View;

class ChooseRewardActivity$7 implements View.OnClickListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$7(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reward = -1;
        activity.setResultDataAndFinish();
    }
}
