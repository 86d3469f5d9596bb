/*
 * Menu option click that opens task editing through the activity and then dismisses the menu
 * dialog it was built with.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class FlyersViewActivity$23 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.openTaskEdit();
        dialog.dismiss();
    }

    FlyersViewActivity$23(FlyersViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final FlyersViewActivity activity;
    final AlertDialog dialog;
}
