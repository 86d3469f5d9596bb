/*
 * Text watcher on the custom reward field that keeps the typed value free of a leading zero and at
 * most four characters long.
 */
package com.dji.store.task;

import android.text.Editable;
import android.text.TextWatcher;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;

class ChooseRewardActivity$9 implements TextWatcher {
    final ChooseRewardActivity activity;

    ChooseRewardActivity$9(ChooseRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String customReward = SystemUtils.checkEditText(activity.editTxtCustomReward);
        // A leading zero clears the whole field. The setText call fires this watcher again with
        // empty text, which passes both checks.
        if (customReward.startsWith("0")) {
            activity.editTxtCustomReward.setText("");
            return;
        }
        // Longer input is cut to its first four characters: typing a fifth digit after "1234"
        // gives "12345", which is restored to "1234" with the cursor at the end and a tip toast.
        // The re-fired watcher then sees four characters and stops.
        if (customReward.length() > 4) {
            customReward = SystemUtils.checkEditText(activity.editTxtCustomReward).substring(0, 4);
            activity.editTxtCustomReward.setText(customReward);
            activity.editTxtCustomReward.setSelection(SystemUtils.checkEditText(activity.editTxtCustomReward).length());
            ToastUtils.show(activity, R.string.max_reward_tips);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
