/*
 * Opens the full member list when the view-all row is tapped, after logging the tap to analytics.
 * The list screen is started with the int extra "user_follow" set to 3 and with "task_id" set to
 * this group's task.
 */
package com.dji.store.message;

import android.content.Intent;
import android.view.View;

import com.dji.store.nearby.UserFollowListActivity;
import com.umeng.analytics.MobclickAgent;

class MessageGroupMemberActivity$5 implements View.OnClickListener {
    final MessageGroupMemberActivity activity;

    MessageGroupMemberActivity$5(MessageGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "click_fly_chat_members");
        Intent intent = new Intent(this.activity, UserFollowListActivity.class);
        intent.putExtra("user_follow", 3);
        intent.putExtra("task_id", this.activity.taskId);
        this.activity.startActivity(intent);
    }
}
