/*
 * Handler for the dialog's complain entry: it opens UserFeedbackActivity with the complaint
 * feedback type and the shown user's id and name as extras, then closes the dialog.
 */
package com.dji.store.account;

import android.content.Intent;
import android.view.View;

class UserCenterSetDialog$2 implements View.OnClickListener {
    final UserCenterSetDialog dialog;

    UserCenterSetDialog$2(UserCenterSetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.activity, UserFeedbackActivity.class);
        intent.putExtra("feedback_type", "feedback_type_complain");
        intent.putExtra("user_id", dialog.user.getId());
        intent.putExtra("user_name", dialog.user.getUserName());
        dialog.activity.startActivity(intent);
        dialog.dismiss();
    }
}
