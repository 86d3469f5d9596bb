/*
 * Dialog button handler that calls CommonFunction.startTaskDetail for the captured task. It passes
 * the task id and flyers-task flag, with the fragment's activity as the context.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.TaskModel;

class NearbyPageFragment$18 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    final TaskModel task;
    
    NearbyPageFragment$18(NearbyPageFragment fragment, TaskModel task) {
        this.fragment = fragment;
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonFunction.startTaskDetail(this.fragment.mActivity, this.task.getId(), this.task.isFlyersTask());
    }
}
