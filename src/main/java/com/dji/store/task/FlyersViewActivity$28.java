/*
 * Dialog button listener with an empty body, so a press has no effect beyond the dialog's own
 * handling.
 */
package com.dji.store.task;

import android.content.DialogInterface;

class FlyersViewActivity$28 implements DialogInterface.OnClickListener {
	FlyersViewActivity$28(FlyersViewActivity flyersViewActivity) {
		this.activity = flyersViewActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	final FlyersViewActivity activity;
}
