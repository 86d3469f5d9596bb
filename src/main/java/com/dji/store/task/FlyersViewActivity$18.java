/*
 * Comment click listener like the unguarded one, except that it first requires both a login and a
 * loaded user.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * ****************************************************************************
 * 评论
 */
class FlyersViewActivity$18 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$18(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        // If either check fails, the user is sent to UserLoginActivity, so a null getDjiUser is
        // treated the same as being logged out.
        if (!this.activity.mApplication.isLogIn() || this.activity.mApplication.getDjiUser() == null)
            this.activity.startActivity(UserLoginActivity.class);
        else {
            MobclickAgent.onEvent(this.activity, "click_fly_comment");
            this.activity.showCommentInput();
            // The anchor is read after showCommentInput, from whatever child the list holds at
            // index 0. It is null for an empty list.
            this.activity.commentAnchorView = this.activity.participantCommentList.getChildAt(0);
        }
    }
}
