/*
 * Click listener that leaves the screen by calling the activity's defaultFinish.
 */
package com.dji.store.task;

import android.view.View;

class FlyersViewActivity$3 implements View.OnClickListener {
	FlyersViewActivity$3(FlyersViewActivity flyersViewActivity) {
		this.activity = flyersViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.defaultFinish();
	}
	
	final FlyersViewActivity activity;
}
