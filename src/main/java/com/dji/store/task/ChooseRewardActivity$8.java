/*
 * Done-button handler that returns the typed custom reward. A blank field shows an error toast and
 * keeps the screen open. Otherwise the text is parsed as a float, the checkbox state is copied
 * into acceptCoins, and both are returned.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;

class ChooseRewardActivity$8 implements View.OnClickListener {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$8(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String customReward = activity.editTxtCustomReward.getText().toString();
        if (StringUtils.isBlank(customReward)) {
            ToastUtils.show(activity, R.string.invalid_custom_reward);
        } else {
            activity.reward = Float.parseFloat(customReward);
            activity.acceptCoins = activity.payByZanbi.isChecked();
            activity.setResultDataAndFinish();
        }
    }
}
