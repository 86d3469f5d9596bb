/*
 * Sends logged-out users to login; otherwise calls access$6500 with "interested" and records the
 * task-group analytics event.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$17 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$17(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!this.activity.mApplication.isLogIn()) {
            this.activity.startActivity(UserLoginActivity.class);
        } else {
            // The same access$6500 call is made with "comment" after a comment is published.
            TaskViewActivity.access$6500(this.activity, "interested");
            MobclickAgent.onEvent(this.activity, "click_nearby_message_task_group");
        }
    }
}
