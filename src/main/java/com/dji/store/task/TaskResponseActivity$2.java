/*
 * Click listener that first hides the soft keyboard for the message field. It then opens
 * ChooseTimeActivity for a result with request code 0, which equals CHOOSE_TIME.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;

class TaskResponseActivity$2 implements View.OnClickListener {
    final TaskResponseActivity activity;

    TaskResponseActivity$2(TaskResponseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        SystemUtils.hideInputMethod(this.activity, this.activity.edtTaskResponseMessage);
        Intent intent = new Intent(this.activity, ChooseTimeActivity.class);
        this.activity.startActivityForResult(intent, 0);
        // Called right after starting the activity, so the slide-left animation applies to that
        // transition.
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
