/*
 * Close-button handler. It finishes the activity through defaultFinish, then passes 0, 0 to
 * overridePendingTransition so the exit runs without a transition animation.
 */
package com.dji.store.nearby;

import android.view.View;

class NearbyPosterRecommendActivity$2 implements View.OnClickListener {
    final NearbyPosterRecommendActivity activity;
    
    NearbyPosterRecommendActivity$2(final NearbyPosterRecommendActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.defaultFinish();
        this.activity.overridePendingTransition(0, 0);
    }
}
