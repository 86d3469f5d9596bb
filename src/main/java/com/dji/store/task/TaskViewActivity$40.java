/*
 * Click listener that dismisses the AlertDialog passed to its constructor, so each instance
 * belongs to one dialog.
 */
package com.dji.store.task;

import android.support.v7.app.AlertDialog;
import android.view.View;

class TaskViewActivity$40 implements View.OnClickListener {
    final TaskViewActivity activity;
    final AlertDialog alertDialog;

    TaskViewActivity$40(TaskViewActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    public void onClick(View v) {
        this.alertDialog.dismiss();
    }
}
