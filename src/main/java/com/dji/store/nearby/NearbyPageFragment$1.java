/*
 * Reacts to the map finishing its load by refreshing the fragment's nearby data. It shows the
 * waiting dialog and flags the task list for replacement. It then requests tasks around the
 * current position and centres the map there. In the base-activity case it also requests the store
 * and fly-field lists for the known city.
 */
package com.dji.store.nearby;

import com.dji.store.litener.MapLoadListener;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;

class NearbyPageFragment$1 implements MapLoadListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$1(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onMapLoadSuccess() {
        Ln.e("onMapLoadSuccess");
        // Nothing runs once the fragment is detached, because the steps below use its views and
        // child fragments.
        if (this.fragment.isAdded()) {
            this.fragment.ensureViews();
            this.fragment.showWaitingDialog();
            // The flag is set before the request starts, so it is already in place whenever the
            // response arrives.
            this.fragment.replaceTaskList = true;
            if (this.fragment.currentLatLng != null) {
                // Coordinates are narrowed from double to float because requestNearbyTasks takes
                // floats; with no known position, neither the request nor the map move happens.
                NearbyPageFragment.requestNearbyTasks(this.fragment, (float) this.fragment.currentLatLng.latitude, (float) this.fragment.currentLatLng.longitude);
                this.fragment.mapFragment.setLocation(this.fragment.currentLatLng);
            }
            // The store and fly-field lists load only when the city is non-empty.
            if ((this.fragment.isBaseActivity) && (!StringUtils.isEmpty(this.fragment.city))) {
                this.fragment.requestStoreList(this.fragment.city);
                this.fragment.requestFlyFieldList(this.fragment.city);
            }
        }
    }
}
