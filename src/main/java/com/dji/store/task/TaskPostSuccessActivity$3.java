package com.dji.store.task;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;

/**
 * Style-only span for the task name: bold and black, without the default link underline. Clicking
 * it does nothing.
 */
class TaskPostSuccessActivity$3 extends ClickableSpan {
    final TaskPostSuccessActivity activity;

    TaskPostSuccessActivity$3(TaskPostSuccessActivity activity) {
        this.activity = activity;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(true);
        ds.setColor(SystemUtils.getColor(this.activity, R.color.black));
        ds.setUnderlineText(false);
    }

    public void onClick(View widget) {
    }
}
