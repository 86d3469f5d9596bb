package com.dji.store.task;

import android.view.View;

/**
 * Header back icon. Behaves like the system back key.
 */
class TaskPostSuccessActivity$1 implements View.OnClickListener {
    final TaskPostSuccessActivity activity;

    TaskPostSuccessActivity$1(TaskPostSuccessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
