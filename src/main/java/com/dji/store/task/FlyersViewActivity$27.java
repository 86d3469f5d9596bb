/*
 * Dialog button listener that starts the task cancel request through the activity, passing the
 * argument "cancel".
 */
package com.dji.store.task;

import android.content.DialogInterface;

class FlyersViewActivity$27 implements DialogInterface.OnClickListener {
	FlyersViewActivity$27(FlyersViewActivity flyersViewActivity) {
		this.activity = flyersViewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCancelTask("cancel");
	}

	final FlyersViewActivity activity;
}
