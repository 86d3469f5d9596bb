/*
 * Click listener that closes the tips dialog; tipsDialog must already exist when this fires.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$35 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$35(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tipsDialog.dismiss();
    }
}
