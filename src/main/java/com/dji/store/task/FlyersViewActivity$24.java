/*
 * Menu option click that opens the feedback screen in report mode for the current task, then
 * closes the menu dialog.
 */
package com.dji.store.task;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dji.store.account.UserFeedbackActivity;

// 举报
class FlyersViewActivity$24 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserFeedbackActivity.class);
        // The feedback_type extra selects report mode here, while the cancel dialog listener sends
        // feedback_type_cancel.
        intent.putExtra("feedback_type",
                "feedback_type_report");
        intent.putExtra("task_id", activity.taskId);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    FlyersViewActivity$24(FlyersViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final FlyersViewActivity activity;
    final AlertDialog dialog;
}
