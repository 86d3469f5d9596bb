/*
 * Left-button handler. On each click it calls selectLeft on the listener for the swipe view's top
 * card, fetched at click time.
 */
package com.dji.store.nearby;

import android.view.View;

class NearbyPosterRecommendActivity$3 implements View.OnClickListener {
    final NearbyPosterRecommendActivity activity;
    
    NearbyPosterRecommendActivity$3(final NearbyPosterRecommendActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.swipeView.getTopCardListener().selectLeft();
    }
}
