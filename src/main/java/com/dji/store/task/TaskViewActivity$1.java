/*
 * Click listener that closes the activity through defaultFinish, holding the activity it was built
 * with.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$1 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$1(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.defaultFinish();
    }
}
