/*
 * Opens the user center for the first confirmed participant when tapped, passing that user's id
 * and store flag to CommonFunction.startUserCenter.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;

class TaskViewActivity$10 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$10(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Nothing happens when the list is null or its first entry is null.
        if (this.activity.confirmedParticipants != null && this.activity.confirmedParticipants.get(0) != null) {
            CommonFunction.startUserCenter(this.activity, ((DjiUserModel) this.activity.confirmedParticipants.get(0)).getId(), ((DjiUserModel) this.activity.confirmedParticipants.get(0)).isStore());
        }
    }
}
