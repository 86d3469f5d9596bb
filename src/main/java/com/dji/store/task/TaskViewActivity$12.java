/*
 * Opens a message thread with the task sponsor and sends logged-out users to the login screen
 * instead; every click is first counted as an analytics event.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.dji.store.message.MessageDetailActivity;
import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$12 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$12(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "click_nearby_task_message");
        // The login check comes before the sponsor check, so a logged-out user reaches login even
        // when no sponsor is loaded.
        if (!this.activity.mApplication.isLogIn()) {
            this.activity.startActivity(UserLoginActivity.class);
        } else if (this.activity.sponsor != null) {
            Intent intent = new Intent(this.activity, MessageDetailActivity.class);
            intent.putExtra("user_id", this.activity.sponsor.getId());
            intent.putExtra("user_name", this.activity.sponsor.getUserName());
            intent.putExtra("user_store", this.activity.sponsor.isStore());
            // The thread is opened with the fixed type "default" and carries the whole task
            // entity.
            intent.putExtra("task_im_type", "default");
            intent.putExtra("task_entity", this.activity.task);
            this.activity.startActivity(intent);
        }
    }
}
