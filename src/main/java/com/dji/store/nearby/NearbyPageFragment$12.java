/*
 * Runnable that first sets the map's tab type and then passes it the task list with the flag true;
 * nearbyTabType is read when the runnable runs, not when it is built.
 */
package com.dji.store.nearby;

import java.util.List;

class NearbyPageFragment$12 implements Runnable {
    final NearbyPageFragment fragment;
    final List taskList;
    
    NearbyPageFragment$12(NearbyPageFragment fragment, List taskList) {
        this.fragment = fragment;
        this.taskList = taskList;
    }
    
    @Override
    public void run() {
        this.fragment.mapFragment.setNearbyTabType(this.fragment.nearbyTabType);
        this.fragment.mapFragment.setTaskList(this.taskList, true);
    }
}
