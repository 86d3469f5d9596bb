/*
 * Right-button handler. It calls selectRightUp on the swipe view's top card listener; the
 * activity's onRightUpCardExit is where a right-up exit opens the poster URL.
 */
package com.dji.store.nearby;

import android.view.View;

class NearbyPosterRecommendActivity$4 implements View.OnClickListener {
    final NearbyPosterRecommendActivity activity;
    
    NearbyPosterRecommendActivity$4(final NearbyPosterRecommendActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.swipeView.getTopCardListener().selectRightUp();
    }
}
