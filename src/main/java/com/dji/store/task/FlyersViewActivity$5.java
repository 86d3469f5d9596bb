/*
 * Scroll listener that switches the FlyersViewActivity header between a transparent look near the
 * top and a white look once scrolled past a threshold. The selected state of titleText records
 * which look is current, so the views are restyled only when the scroll position crosses the
 * threshold, not on every scroll event.
 */
package com.dji.store.task;

import android.view.View;
import com.dji.store.R;
import com.dji.store.view.CustomScrollView;

class FlyersViewActivity$5 implements CustomScrollView.OnScrollListener {
    final FlyersViewActivity activity;
    /**
     * Scroll offset at or beyond which the header turns white; with 300, a scrollY of 300 gives
     * the white look and 299 the transparent one.
     */
    final int scrollBallParam;

    FlyersViewActivity$5(FlyersViewActivity activity, int i) {
        this.activity = activity;
        this.scrollBallParam = i;
    }

    @Override
    public void onScroll(int scrollY) {
        // Does nothing while titleText is null.
        if (this.activity.titleText != null) {
            if (scrollY >= this.scrollBallParam) {
                if (this.activity.titleText.isSelected()) {
                    this.activity.headerLayout.setBackgroundResource(R.color.white);
                    this.activity.headerLine.setVisibility(View.VISIBLE);
                    this.activity.backImage.setSelected(false);
                    this.activity.titleText.setSelected(false);
                    this.activity.menuImage.setSelected(false);
                    this.activity.shareImage.setSelected(false);
                }
            } else if (!this.activity.titleText.isSelected()) {
                this.activity.headerLayout.setBackgroundResource(R.color.transparent);
                this.activity.headerLine.setVisibility(View.GONE);
                this.activity.titleText.setSelected(true);
                this.activity.menuImage.setSelected(true);
                this.activity.backImage.setSelected(true);
                this.activity.shareImage.setSelected(true);
            }
        }
    }
}
