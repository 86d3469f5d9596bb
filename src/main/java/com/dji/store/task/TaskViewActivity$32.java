/*
 * Click listener that dismisses the activity's comment dialog; commentDialog must already exist
 * when it fires.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$32 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$32(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.commentDialog.dismiss();
    }
}
