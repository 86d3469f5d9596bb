/*
 * Expands the interested-user grid to the full list, hides the view-more text, then scrolls the
 * page after a delay.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$15 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$15(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.applicantAvatarAdapter = new AvatarGridAdapter(this.activity, this.activity.interestedUsers);
        this.activity.interestedUserGrid.setAdapter(this.activity.applicantAvatarAdapter);
        this.activity.viewMoreText.setVisibility(View.GONE);
        // The scroll runs 200 ms later on the grid's queue, after the new adapter has been set.
        this.activity.interestedUserGrid.postDelayed(new TaskViewActivity$15$1(this), 200);
    }
}
