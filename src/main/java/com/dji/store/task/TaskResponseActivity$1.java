/*
 * Click listener that sends a click on the response screen to the activity's back handling.
 */
package com.dji.store.task;

import android.view.View;

class TaskResponseActivity$1 implements View.OnClickListener {
    final TaskResponseActivity activity;

    TaskResponseActivity$1(TaskResponseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
