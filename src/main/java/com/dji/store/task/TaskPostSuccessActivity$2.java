package com.dji.store.task;

import android.view.View;

/**
 * Bottom back button. Both known "task_from" values close the whole post flow; any other value
 * does nothing.
 */
class TaskPostSuccessActivity$2 implements View.OnClickListener {
    final TaskPostSuccessActivity activity;

    TaskPostSuccessActivity$2(TaskPostSuccessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if("task_from_post".equals(this.activity.taskFrom)) {
            this.activity.mApplication.destroyTaskPostActivityList();
        } else if("task_from_response".equals(this.activity.taskFrom)) {
            this.activity.mApplication.destroyTaskPostActivityList();
        }

    }
}
