/*
 * Click listener that opens the FlyersViewActivity share dialog through showShareDialog, holding
 * only the activity reference.
 */
package com.dji.store.task;

import android.view.View;

class FlyersViewActivity$9 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$9(FlyersViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareDialog();
    }
}
