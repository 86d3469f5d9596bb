/*
 * Click listener for one task row that opens the task detail screen for the TaskModel captured
 * when the row was bound, passing its id and whether it is a flyers task.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.TaskModel;

class MyTaskListAdapter$2 implements View.OnClickListener {
    final MyTaskListAdapter adapter;
    final TaskModel taskModel;

    MyTaskListAdapter$2(MyTaskListAdapter adapter, TaskModel taskModel) {
        this.adapter = adapter;
        this.taskModel = taskModel;
    }

    @Override
    public void onClick(View v) {
        if (this.taskModel != null) {
            CommonFunction.startTaskDetail(this.adapter.activity, this.taskModel.getId(), this.taskModel.isFlyersTask());
        }
    }
}
