/*
 * Toggles the task's focus state on tap for logged-in users and sends others to login; the click
 * is always counted in analytics first.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$14 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$14(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "click_nearby_task_collect");
        if (!this.activity.mApplication.isLogIn()) {
            this.activity.startActivity(UserLoginActivity.class);
        } else if (this.activity.task != null) {
            // A focused task goes to access$6200 and an unfocused one to access$7800, both with
            // taskId; a null task makes the click do nothing.
            if (this.activity.task.is_focused()) {
                TaskViewActivity.access$6200(this.activity, this.activity.taskId);
            } else {
                TaskViewActivity.access$7800(this.activity, this.activity.taskId);
            }
        }
    }
}
