/*
 * Opens the user center of the task sponsor on tap, passing the sponsor's id and store flag; a
 * null sponsor makes the click do nothing.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;

class TaskViewActivity$11 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$11(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.sponsor != null) {
            CommonFunction.startUserCenter(this.activity, this.activity.sponsor.getId(), this.activity.sponsor.isStore());
        }
    }
}
