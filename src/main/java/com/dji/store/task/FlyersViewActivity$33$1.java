/*
 * Callbacks for the apply success dialog, which reach the activity through the outer listener.
 * Share opens the share dialog, and view requests the review list with the argument "interested".
 */
package com.dji.store.task;

import com.dji.store.litener.DialogFlyListener;

class FlyersViewActivity$33$1 implements DialogFlyListener {
    FlyersViewActivity$33$1(FlyersViewActivity$33 interestedListener) {
        this.interestedListener = interestedListener;
    }

    @Override
    public void onShare() {
        interestedListener.activity.showShareDialog();
    }

    @Override
    public void onView() {
        interestedListener.activity.requestShowReviewList("interested");
    }

    final FlyersViewActivity$33 interestedListener;
}
