/*
 * Click listener that logs a click_fly_show event and opens FlyersShowPostActivity for the current
 * task.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/*
 * ****************************************************************************
 *显摆
 */
class FlyersViewActivity$12 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$12(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "click_fly_show");
        Intent intent = new Intent(this.activity, FlyersShowPostActivity.class);
        intent.putExtra("task_id", this.activity.taskId);
        // The task ID travels as the task_id extra. Request code 3 lets the activity's
        // onActivityResult tell this screen's result apart from others.
        this.activity.startActivityForResult(intent, 3);
    }
}
