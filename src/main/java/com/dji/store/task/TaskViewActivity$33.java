/*
 * Click listener that starts picking a comment image by calling pickCommentImage on the activity.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$33 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$33(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.pickCommentImage();
    }
}
