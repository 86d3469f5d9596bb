/*
 * Click listener for signing up to the task. With a login and a loaded user, it logs
 * click_fly_apply and calls joinTask with true; otherwise it opens UserLoginActivity.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

class FlyersViewActivity$19 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$19(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.mApplication.isLogIn() || this.activity.mApplication.getDjiUser() == null)
            this.activity.startActivity(UserLoginActivity.class);
        else {
            MobclickAgent.onEvent(this.activity, "click_fly_apply");
            // The true argument separates signing up from the interest toggle, which calls
            // joinTask with false.
            this.activity.joinTask(this.activity.taskId, true);
        }
    }
}
