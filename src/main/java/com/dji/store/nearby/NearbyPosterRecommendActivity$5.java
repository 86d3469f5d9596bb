package com.dji.store.nearby;

class NearbyPosterRecommendActivity$5 implements Runnable {
    final NearbyPosterRecommendActivity activity;
    
    NearbyPosterRecommendActivity$5(final NearbyPosterRecommendActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // 0 is View.VISIBLE. This runs 500 ms after initView posts it.
        if (this.activity.rootLayout != null) {
            this.activity.rootLayout.setVisibility(0);
        }
    }
}
