/*
 * Runnable that adds one map marker for the captured task through addNewMaker, so a single task
 * can be shown without passing a whole list.
 */
package com.dji.store.nearby;

import com.dji.store.model.TaskModel;

class NearbyPageFragment$21 implements Runnable {
    final NearbyPageFragment fragment;
    final TaskModel task;
    
    NearbyPageFragment$21(NearbyPageFragment fragment, TaskModel task) {
        this.fragment = fragment;
        this.task = task;
    }
    
    @Override
    public void run() {
        this.fragment.mapFragment.addNewMaker(this.task);
    }
}
