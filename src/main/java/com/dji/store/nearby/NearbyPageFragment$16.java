/*
 * Dialog button handler that starts the task detail screen from the fragment's activity. It uses
 * the captured task's id and whether that task is a flyers task.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.TaskModel;

class NearbyPageFragment$16 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    final TaskModel task;
    
    NearbyPageFragment$16(NearbyPageFragment fragment, TaskModel task) {
        this.fragment = fragment;
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonFunction.startTaskDetail(this.fragment.mActivity, this.task.getId(), this.task.isFlyersTask());
    }
}
