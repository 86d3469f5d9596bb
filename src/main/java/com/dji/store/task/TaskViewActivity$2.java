/*
 * Click listener that opens the activity's menu dialog through showMenuDialog and does nothing
 * else.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$2 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$2(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showMenuDialog();
    }
}
