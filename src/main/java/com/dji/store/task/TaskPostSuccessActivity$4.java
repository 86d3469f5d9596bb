package com.dji.store.task;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;

/**
 * Link span that opens the task list from the success message.
 */
class TaskPostSuccessActivity$4 extends ClickableSpan {
    final TaskPostSuccessActivity activity;

    TaskPostSuccessActivity$4(TaskPostSuccessActivity activity) {
        this.activity = activity;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(SystemUtils.getColor(this.activity, R.color.font_blue_color));
        ds.setUnderlineText(false);
    }

    /**
     * The task list is started before the post flow and this screen are closed, so the user lands
     * on it.
     */
    public void onClick(View widget) {
        this.activity.startActivity(MyTaskActivity.class);
        this.activity.mApplication.destroyTaskPostActivityList();
        this.activity.defaultFinish();
    }
}
