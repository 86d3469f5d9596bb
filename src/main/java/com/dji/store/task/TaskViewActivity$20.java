/*
 * Opens ChooseParticipantActivity for this task with the activity's participant mode, applicant
 * list and task id, expecting a result with request code 0.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class TaskViewActivity$20 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$20(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ChooseParticipantActivity.class);
        intent.putExtra("task_type", this.activity.getParticipantMode());
        // The list must be Serializable at run time, or this cast throws.
        intent.putExtra("task_applicant_list", (Serializable) this.activity.applicants);
        intent.putExtra("task_id", this.activity.taskId);
        this.activity.startActivityForResult(intent, 0);
    }
}
