/*
 * Runnable that, when run, asks the owning fragment to request its nearby banners.
 */
package com.dji.store.nearby;

class NearbyPageFragment$4 implements Runnable {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$4(final NearbyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.requestNearbyBanners();
    }
}
