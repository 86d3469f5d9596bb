/*
 * Click listener that opens UserFollowListActivity for the current task.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import com.dji.store.nearby.UserFollowListActivity;

class FlyersViewActivity$13 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$13(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, UserFollowListActivity.class);
        // The constant 4 is passed as user_follow. The list type is read from the activity's
        // userListType at click time, not when the listener was created.
        intent.putExtra("user_follow", 4);
        intent.putExtra("user_list_type", this.activity.userListType);
        intent.putExtra("task_id", this.activity.taskId);
        this.activity.startActivity(intent);
    }
}
