/*
 * Click listener that opens the FlyersViewActivity menu dialog through showMenuDialog, keeping
 * only a reference to that activity.
 */
package com.dji.store.task;

import android.view.View;

class FlyersViewActivity$4 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$4(FlyersViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showMenuDialog();
    }
}
