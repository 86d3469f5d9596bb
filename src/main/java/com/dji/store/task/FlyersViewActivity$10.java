/*
 * Click listener that guards the activity's task action. A timed-out or canceled task shows a
 * toast, and handleTaskAction runs only when neither applies.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;

class FlyersViewActivity$10 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$10(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        // Timeout is checked before cancellation, so a task that is both timed out and canceled
        // shows only the timeout tip.
        if (this.activity.isTaskTimeout())
            this.activity.showNotifyToast(R.string.nearby_message_task_timeout_tips2);
        else if (this.activity.isTaskCanceled())
            this.activity.showNotifyToast(R.string.task_canceled);
        else
            this.activity.handleTaskAction();
    }
}
