/*
 * Opens the picture viewer at the tapped grid position over the picture list given at
 * construction.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.AdapterView;

import com.dji.store.common.CommonFunction;

import java.util.List;

class TaskViewActivity$19 implements AdapterView.OnItemClickListener {
    final TaskViewActivity activity;
    /**
     * Kept as given, so the viewer sees this list even if the activity later holds a different
     * one.
     */
    final List pictures;

    TaskViewActivity$19(TaskViewActivity activity, List list) {
        this.activity = activity;
        this.pictures = list;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CommonFunction.startPicturesView(this.activity, this.pictures, position);
    }
}
