/*
 * Handler for the 50 option. It records 50 as the reward and writes it into the custom field with
 * the cursor at the end. resetRewardViews then unhighlights all four presets before this one is
 * colored blue and checked, so only one preset looks selected.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;

class ChooseRewardActivity$3 implements View.OnClickListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$3(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reward = 50f;
        activity.editTxtCustomReward.setText("50");
        activity.editTxtCustomReward.setSelection(SystemUtils.checkEditText(activity.editTxtCustomReward).length());
        activity.resetRewardViews();
        activity.txtReward50.setTextColor(SystemUtils.getColor(activity, R.color.font_blue_color));
        activity.iconReward50.setImageResource(R.mipmap.icon_device_checked);
    }
}
