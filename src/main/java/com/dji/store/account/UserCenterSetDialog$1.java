/*
 * Handler for the dialog's modify entry: it logs an analytics event, starts UserInfoEditActivity
 * for a result with request code 1 on the owning activity, then dismisses the dialog.
 */
package com.dji.store.account;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class UserCenterSetDialog$1 implements View.OnClickListener {
    final UserCenterSetDialog dialog;

    UserCenterSetDialog$1(UserCenterSetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(dialog.activity, "click_nearby_my_modify");
        dialog.activity.startActivityForResult(new Intent(dialog.activity, UserInfoEditActivity.class),
                1);
        dialog.dismiss();
    }
}
