/*
 * Click listener that opens the comment dialog through showCommentDialog, with the same body as
 * TaskViewActivity$21.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$27 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$27(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showCommentDialog();
    }
}
