/*
 * Calls respondToTask and then records the response analytics event, with the same body as
 * TaskViewActivity$26.
 */
package com.dji.store.task;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$28 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$28(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.respondToTask();
        MobclickAgent.onEvent(this.activity, "click_nearby_message_task_response");
    }
}
