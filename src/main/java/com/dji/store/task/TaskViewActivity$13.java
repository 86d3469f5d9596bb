/*
 * Shows the share dialog for the task, building it on the first tap and reusing it afterwards.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.util.UmShareDialog;
import com.umeng.analytics.MobclickAgent;

class TaskViewActivity$13 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$13(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.shareDialog == null) {
            this.activity.shareDialog = new UmShareDialog(this.activity, this.activity.taskTitleText, this.activity.shareContent, this.activity.shareUrl, this.activity.coverUrl, this.activity.socialShare);
        } else {
            // Later taps refresh the title, content, link and cover from the activity's current
            // fields; socialShare is only given at construction.
            this.activity.shareDialog.setShare(this.activity.taskTitleText, this.activity.shareContent, this.activity.shareUrl, this.activity.coverUrl);
        }
        this.activity.shareDialog.show();
        // The event is counted after the dialog is shown.
        MobclickAgent.onEvent(this.activity, "click_nearby_task_share");
    }
}
