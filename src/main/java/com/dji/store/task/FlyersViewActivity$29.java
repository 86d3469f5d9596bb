/*
 * Dialog button listener that opens the feedback screen in cancel mode for the current task.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.dji.store.account.UserFeedbackActivity;

class FlyersViewActivity$29 implements DialogInterface.OnClickListener {
	FlyersViewActivity$29(FlyersViewActivity flyersViewActivity) {
		this.activity = flyersViewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity, UserFeedbackActivity.class);
		intent.putExtra("task_id", activity.taskId);
		// task_is_sponsor is read from isSponsor at the moment of the click, so it matches the
		// current task state.
		intent.putExtra("task_is_sponsor", activity.isSponsor());
		intent.putExtra("feedback_type", "feedback_type_cancel");
		activity.startActivity(intent);
	}

	final FlyersViewActivity activity;
}
