/*
 * Dialog button handler that opens the detail screen for the captured task. It passes the task's
 * id and flyers-task flag to CommonFunction.startTaskDetail, using the fragment's activity as the
 * context.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.TaskModel;

class NearbyPageFragment$14 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    final TaskModel task;
    
    NearbyPageFragment$14(NearbyPageFragment fragment, TaskModel task) {
        this.fragment = fragment;
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonFunction.startTaskDetail(this.fragment.mActivity, this.task.getId(), this.task.isFlyersTask());
    }
}
