/*
 * Keeps the tips amount field within maxTips and moves the seek bar to match what is typed.
 */
package com.dji.store.task;

import android.text.Editable;
import android.text.TextWatcher;

import com.dji.store.util.SystemUtils;

class TaskViewActivity$37 implements TextWatcher {
    final TaskViewActivity activity;

    TaskViewActivity$37(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text and text that is not a number leave both views as they are.
        if (s != null && s.length() > 0) {
            s.toString();
            float tipsInput;
            try {
                tipsInput = Float.parseFloat(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            // An over-limit value is replaced by maxTips; setting the text runs this watcher again
            // with maxTips, which passes the check.
            if (tipsInput > this.activity.maxTips) {
                this.activity.tipsPopHolder.amountEdit.setText(this.activity.maxTips + "");
                this.activity.tipsPopHolder.amountEdit.setSelection(SystemUtils.checkEditText(this.activity.tipsPopHolder.amountEdit).length());
            }
            // The bar gets the typed value cut to an int, so "3.7" gives 3.
            this.activity.tipsPopHolder.amountSeekBar.setProgress((int) tipsInput);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
