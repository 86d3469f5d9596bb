/*
 * Opens ChooseParticipantActivity in type 2 with the confirmed and former participant lists, the
 * task id, the task start and end times and the long-term flag, expecting a result with request
 * code 0.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import com.dji.store.util.TimeUtils;

import java.io.Serializable;

class TaskViewActivity$30 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$30(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ChooseParticipantActivity.class);
        intent.putExtra("task_type", 2);
        // Both lists must be Serializable at run time or the casts throw.
        intent.putExtra("task_applicant_list", (Serializable) this.activity.confirmedParticipants);
        intent.putExtra("task_former_candidate_list", (Serializable) this.activity.formerParticipants);
        intent.putExtra("user_list_type", "former_confirmed_candidate");
        intent.putExtra("task_id", this.activity.taskId);
        // task must be loaded here; its ISO 8601 UTC start and end strings are converted by
        // TimeUtils.getTimeFrom8601UTC.
        intent.putExtra("task_start_time", TimeUtils.getTimeFrom8601UTC(this.activity.task.getStart_at()));
        intent.putExtra("task_end_time", TimeUtils.getTimeFrom8601UTC(this.activity.task.getEnd_at()));
        intent.putExtra("long_term_task", this.activity.longTerm);
        this.activity.startActivityForResult(intent, 0);
    }
}
