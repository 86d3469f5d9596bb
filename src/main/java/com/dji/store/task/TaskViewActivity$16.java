/*
 * Click listener that only shows the allow_watch_info string as a toast, with no other effect on
 * the activity.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.ToastUtils;

class TaskViewActivity$16 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$16(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ToastUtils.show(this.activity, R.string.allow_watch_info);
    }
}
