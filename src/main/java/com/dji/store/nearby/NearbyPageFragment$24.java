/*
 * Runnable that reloads nearby tasks around the current position, first flagging the list for
 * replacement and showing the waiting dialog.
 */
package com.dji.store.nearby;

class NearbyPageFragment$24 implements Runnable {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$24(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.replaceTaskList = true;
        this.fragment.showWaitingDialog();
        // currentLatLng must be set by the time this runs, since it is read here without a null
        // check.
        NearbyPageFragment.requestNearbyTasks(this.fragment, (float) this.fragment.currentLatLng.latitude, (float) this.fragment.currentLatLng.longitude);
    }
}
