/*
 * Click listener for the chat button. A logged-out user goes to UserLoginActivity; a logged-in
 * user sends a click_fly_chat event and openChat is called with "interested".
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.account.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * ****************************************************************************
 *交流
 */
class FlyersViewActivity$16 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$16(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.mApplication.isLogIn())
            this.activity.startActivity(UserLoginActivity.class);
        else {
            // Unlike the interest toggle, the analytics event here is sent only once the user is
            // known to be logged in.
            MobclickAgent.onEvent(this.activity, "click_fly_chat");
            this.activity.openChat("interested");
        }
    }
}
