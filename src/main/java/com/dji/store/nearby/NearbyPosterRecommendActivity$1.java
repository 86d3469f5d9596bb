/*
 * Empty system UI visibility listener. The activity installs it on the swipe view, and every
 * visibility change is ignored.
 */
package com.dji.store.nearby;

import android.view.View;

class NearbyPosterRecommendActivity$1 implements View.OnSystemUiVisibilityChangeListener {
    final NearbyPosterRecommendActivity activity;
    
    NearbyPosterRecommendActivity$1(final NearbyPosterRecommendActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onSystemUiVisibilityChange(final int visibility) {
    }
}
