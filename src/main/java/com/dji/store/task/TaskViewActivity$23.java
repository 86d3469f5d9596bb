/*
 * Timer task that sends an empty message 0 to the activity's handler on each run.
 */
package com.dji.store.task;

import java.util.TimerTask;

class TaskViewActivity$23 extends TimerTask {
    final TaskViewActivity activity;

    TaskViewActivity$23(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(0);
    }
}
