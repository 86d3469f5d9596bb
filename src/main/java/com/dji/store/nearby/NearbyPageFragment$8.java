/*
 * Runnable that, when run, tells the map fragment to set its map level for the city.
 */
package com.dji.store.nearby;

class NearbyPageFragment$8 implements Runnable {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$8(final NearbyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.mapFragment.setMapLevelForCity();
    }
}
