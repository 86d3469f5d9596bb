/*
 * Runnable that requests city data for the application's current city when it runs, skipping the
 * request if the fragment has been detached.
 */
package com.dji.store.nearby;

class NearbyPageFragment$3 implements Runnable {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$3(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            NearbyPageFragment.requestCityData(this.fragment, this.fragment.mApplication.getCity());
        }
    }
}
