/*
 * Menu option click that only dismisses the dialog it was built with, so the screen stays as it
 * was.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

// 取消
class FlyersViewActivity$25 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    FlyersViewActivity$25(FlyersViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final FlyersViewActivity activity;
    final AlertDialog dialog;
}
