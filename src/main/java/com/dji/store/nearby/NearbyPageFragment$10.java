/*
 * Runnable that passes a captured task list to the fragment's list fragment when it runs, so the
 * update can be queued instead of applied at once.
 */
package com.dji.store.nearby;

import java.util.List;

class NearbyPageFragment$10 implements Runnable {
    final NearbyPageFragment fragment;
    final List taskList;
    
    NearbyPageFragment$10(NearbyPageFragment fragment, List taskList) {
        this.fragment = fragment;
        this.taskList = taskList;
    }
    
    @Override
    public void run() {
        this.fragment.listFragment.setTaskList(this.taskList);
    }
}
