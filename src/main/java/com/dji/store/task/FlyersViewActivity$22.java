/*
 * Menu option click that opens the activity's delete confirmation and then dismisses the menu
 * dialog it was built with.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class FlyersViewActivity$22 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
        dialog.dismiss();
    }

    FlyersViewActivity$22(FlyersViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final FlyersViewActivity activity;
    final AlertDialog dialog;
}
