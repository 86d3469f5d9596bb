/*
 * Opens the picture viewer at the tapped position over the list given at construction; its body
 * matches TaskViewActivity$19.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.AdapterView;

import com.dji.store.common.CommonFunction;

import java.util.List;

class TaskViewActivity$25 implements AdapterView.OnItemClickListener {
    final TaskViewActivity activity;
    /**
     * Held by reference from construction onward.
     */
    final List pictures;

    TaskViewActivity$25(TaskViewActivity activity, List list) {
        this.activity = activity;
        this.pictures = list;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CommonFunction.startPicturesView(this.activity, this.pictures, position);
    }
}
