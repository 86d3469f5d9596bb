/*
 * Click listener for the auth button that opens UserAuthIdentityActivity through the activity it
 * was built with.
 */
package com.dji.store.account;

import android.view.View;

class UserAuthTipsActivity$1 implements View.OnClickListener {
    final UserAuthTipsActivity activity;

    UserAuthTipsActivity$1(UserAuthTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(UserAuthIdentityActivity.class);
    }
}
