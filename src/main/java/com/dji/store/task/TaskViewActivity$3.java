/*
 * Switches the header between two looks as the page scrolls past a fixed offset: white with a
 * visible divider at or beyond it, and transparent without the divider above it.
 */
package com.dji.store.task;

import android.view.View;
import com.dji.store.R;
import com.dji.store.view.CustomScrollView;

class TaskViewActivity$3 implements CustomScrollView.OnScrollListener {
    final TaskViewActivity activity;
    /**
     * Scroll offset where the header switches, fixed at construction.
     */
    final int trigger;

    TaskViewActivity$3(TaskViewActivity activity, int i) {
        this.activity = activity;
        this.trigger = i;
    }

    public void onScroll(int scrollY) {
        if (this.activity.titleText != null) {
            if (scrollY >= this.trigger) {
                // titleText's selected flag records the current look, so the views change only
                // when the offset crosses the trigger; with trigger 300, scrolling from 290 to 310
                // switches once and later events change nothing.
                if (this.activity.titleText.isSelected()) {
                    this.activity.headerLayout.setBackgroundResource(R.color.white);
                    this.activity.headerLine.setVisibility(View.VISIBLE);
                    this.activity.backImage.setSelected(false);
                    this.activity.titleText.setSelected(false);
                    this.activity.menuImage.setSelected(false);
                }
            } else if (!this.activity.titleText.isSelected()) {
                this.activity.headerLayout.setBackgroundResource(R.color.transparent);
                this.activity.headerLine.setVisibility(View.GONE);
                this.activity.titleText.setSelected(true);
                this.activity.menuImage.setSelected(true);
                this.activity.backImage.setSelected(true);
            }
        }
    }
}
