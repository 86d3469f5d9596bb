/*
 * Handler that counts remainSeconds down by one per message and formats countdownText with the new
 * count onto postTaskButton, stopping and reloading the task once the count drops below zero.
 */
package com.dji.store.task;

import android.os.Handler;
import android.os.Message;

class TaskViewActivity$24 extends Handler {
    final TaskViewActivity activity;

    TaskViewActivity$24(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        this.activity.remainSeconds = this.activity.remainSeconds - 1;
        // Example: 1 becomes 0 and is shown; the next message gives -1 and ends the countdown.
        if (this.activity.remainSeconds < 0) {
            this.activity.stopCountdown();
            this.activity.loadTaskDetail();
            return;
        }
        this.activity.postTaskButton.setText(String.format(this.activity.countdownText, Integer.valueOf(this.activity.remainSeconds)));
    }
}
