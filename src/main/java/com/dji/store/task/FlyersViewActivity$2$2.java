package com.dji.store.task;

import android.content.DialogInterface;

// Cancel button of the delete confirmation: nothing to do.
class FlyersViewActivity$2$2 implements DialogInterface.OnClickListener {
	FlyersViewActivity$2$2(FlyersViewActivity$2 itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * Declining the delete changes nothing, so this handler is empty.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final FlyersViewActivity$2 itemClickListener;
}
