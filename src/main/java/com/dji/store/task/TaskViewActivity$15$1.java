/*
 * Runnable that calls fullScroll on the activity's scroll view, reaching the activity through the
 * click listener that posted it.
 */
package com.dji.store.task;

class TaskViewActivity$15$1 implements Runnable {
    final TaskViewActivity$15 clickListener;

    TaskViewActivity$15$1(TaskViewActivity$15 clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        this.clickListener.activity.scrollView.fullScroll(130);
    }
}
