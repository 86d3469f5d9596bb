/*
 * Submits the comment dialog: checks the input, publishes the rating and text for commentTarget's
 * id, and closes the dialog.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;

class TaskViewActivity$34 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$34(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // A zero rating or empty text shows a toast and keeps the dialog open.
        if (this.activity.commentPopHolder.ratingBar.getRating() <= 0.0f || StringUtils.isEmpty(this.activity.commentPopHolder.contentEdit.getText())) {
            ToastUtils.show(this.activity, R.string.please_input_comment);
        } else if (this.activity.commentTarget != null) {
            this.activity.publishComment(this.activity.commentPopHolder.ratingBar.getRating(), this.activity.commentPopHolder.contentEdit.getText().toString(), this.activity.commentTarget.getId());
            this.activity.commentDialog.dismiss();
        }
    }
}
