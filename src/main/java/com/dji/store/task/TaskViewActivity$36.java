/*
 * Mirrors the tips seek bar into the amount field, showing at least 1 and placing the cursor at
 * the end of the text.
 */
package com.dji.store.task;

import android.widget.SeekBar;

import com.dji.store.util.SystemUtils;

class TaskViewActivity$36 implements SeekBar.OnSeekBarChangeListener {
    final TaskViewActivity activity;

    TaskViewActivity$36(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is shown as 1, so the field never shows zero from the bar.
        if (progress == 0) {
            progress = 1;
        }
        this.activity.tipsPopHolder.amountEdit.setText(progress + "");
        this.activity.tipsPopHolder.amountEdit.setSelection(SystemUtils.checkEditText(this.activity.tipsPopHolder.amountEdit).length());
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
