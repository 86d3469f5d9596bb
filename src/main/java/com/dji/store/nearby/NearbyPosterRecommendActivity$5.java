/*
 * Delayed reveal task. When run, it makes the activity's root layout visible. The null check
 * covers a run after ButterKnife.unbind has cleared the field in onDestroy.
 */
package com.dji.store.nearby;

import android.view.View;

class NearbyPosterRecommendActivity$5 implements Runnable {
    final NearbyPosterRecommendActivity activity;
    
    NearbyPosterRecommendActivity$5(final NearbyPosterRecommendActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // This runs 500 ms after initView posts it.
        if (this.activity.rootLayout != null) {
            this.activity.rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
