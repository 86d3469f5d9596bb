/*
 * Runnable that, when run, sets the map fragment's tab type from the fragment's value at run time,
 * then passes it the captured task list with true.
 */
package com.dji.store.nearby;

import java.util.List;

class NearbyPageFragment$9 implements Runnable {
    final NearbyPageFragment fragment;
    final List taskList;
    
    NearbyPageFragment$9(final NearbyPageFragment fragment, final List taskList) {
        super();
        this.fragment = fragment;
        this.taskList = taskList;
    }
    
    @Override
    public void run() {
        this.fragment.mapFragment.setNearbyTabType(this.fragment.nearbyTabType);
        this.fragment.mapFragment.setTaskList(this.taskList, true);
    }
}
