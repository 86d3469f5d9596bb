/*
 * Click handler for the coin info icon that first hides the keyboard of the custom reward field,
 * then opens the coin reward description popup above the icon.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;

class ChooseRewardActivity$10 implements View.OnClickListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$10(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideInputMethod(activity, activity.editTxtCustomReward);
        activity.showDescWindow(activity, activity.getString(R.string.support_coin_reward_desc), activity.aboutCoinReward);
    }
}
