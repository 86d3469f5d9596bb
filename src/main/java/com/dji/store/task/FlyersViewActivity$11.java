/*
 * Click listener that toggles the current user's interest in the task. It sends a MobclickAgent
 * event on every click, before checking anything else.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * ****************************************************************************
 *收藏
 */
class FlyersViewActivity$11 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$11(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "click_nearby_task_collect");
        // A logged-out user is sent to UserLoginActivity, and nothing else happens on this click.
        if (!this.activity.mApplication.isLogIn())
            this.activity.startActivity(UserLoginActivity.class);
        else {
            // No toggle happens when taskInfo is not loaded yet, the task is already joined, or
            // the current user owns it.
            if (this.activity.taskInfo == null || this.activity.taskInfo.isJoined() || this.activity.isTaskOwner())
                return;
            // An interested user cancels through cancelInterest. Anyone else calls joinTask with
            // false, and each path logs its own event first.
            if (this.activity.isInterested()) {
                MobclickAgent.onEvent(this.activity, "click_fly_interest_cancel");
                this.activity.cancelInterest(this.activity.taskId);
            } else {
                MobclickAgent.onEvent(this.activity, "click_fly_interest");
                this.activity.joinTask(this.activity.taskId, false);
            }
        }
    }
}
