/*
 * Runnable that gives the captured task list to the fragment's list fragment through setTaskList
 * at the point it runs, not when it is built.
 */
package com.dji.store.nearby;

import java.util.List;

class NearbyPageFragment$11 implements Runnable {
    final NearbyPageFragment fragment;
    final List taskList;
    
    NearbyPageFragment$11(NearbyPageFragment fragment, List taskList) {
        this.fragment = fragment;
        this.taskList = taskList;
    }
    
    @Override
    public void run() {
        this.fragment.listFragment.setTaskList(this.taskList);
    }
}
