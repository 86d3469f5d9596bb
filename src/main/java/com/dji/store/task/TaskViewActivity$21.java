/*
 * Click listener that opens the comment dialog via showCommentDialog; TaskViewActivity$27 has the
 * same body.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$21 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$21(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showCommentDialog();
    }
}
