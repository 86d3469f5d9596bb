/*
 * Sends logged-out users to login; logged-in users trigger requestInterested, and the click is
 * logged under the same event name that TaskViewActivity$17 uses.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$18 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$18(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!this.activity.mApplication.isLogIn()) {
            this.activity.startActivity(UserLoginActivity.class);
        } else {
            this.activity.requestInterested();
            MobclickAgent.onEvent(this.activity, "click_nearby_message_task_group");
        }
    }
}
