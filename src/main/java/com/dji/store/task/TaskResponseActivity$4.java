/*
 * Listener for the next button that checks the input before submitting. The message must not be
 * blank, and for a long-term task the time text must not be blank either. Each failed check shows
 * a toast and stops; if all checks pass, submitTaskResponse is called.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;

class TaskResponseActivity$4 implements View.OnClickListener {
    final TaskResponseActivity activity;

    TaskResponseActivity$4(TaskResponseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Stored on the activity because submitTaskResponse sends it and the response handler uses
        // it again to build the chat message.
        this.activity.message = SystemUtils.checkEditText(this.activity.edtTaskResponseMessage);
        if(StringUtils.isBlank(this.activity.message)) {
            ToastUtils.show(this.activity, R.string.task_message_reminder);
        } else {
            if(this.activity.longTermTask) {
                // The check uses the displayed time text, not the stored time values, so blank
                // text counts as no time chosen.
                this.activity.taskTime = this.activity.txtTaskTime.getText().toString();
                if(StringUtils.isBlank(this.activity.taskTime)) {
                    ToastUtils.show(this.activity, R.string.please_input_task_time);
                    return;
                }
            }

            this.activity.submitTaskResponse();
        }
    }
}
