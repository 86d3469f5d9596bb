/*
 * Requests available coins through the activity and then records the reward analytics event,
 * matching TaskViewActivity$22.
 */
package com.dji.store.task;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$29 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$29(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.requestAvailableCoins();
        MobclickAgent.onEvent(this.activity, "click_nearby_message_task_reward");
    }
}
