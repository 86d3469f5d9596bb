/*
 * Asks the activity to request available coins, then records the reward analytics event;
 * TaskViewActivity$29 has the identical body.
 */
package com.dji.store.task;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$22 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$22(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.requestAvailableCoins();
        MobclickAgent.onEvent(this.activity, "click_nearby_message_task_reward");
    }
}
