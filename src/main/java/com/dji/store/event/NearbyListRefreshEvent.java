/*
 * Holds either a location or a wait flag, chosen by constructor; the other stays null or false.
 */
package com.dji.store.event;

import com.dji.store.model.CustomLatLng;

public class NearbyListRefreshEvent {

    private CustomLatLng latLng;

    private boolean showWait;

    public CustomLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(CustomLatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isShowWait() {
        return showWait;
    }

    public NearbyListRefreshEvent(CustomLatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * latLng stays null here, and showWait has no setter, so it is fixed after construction.
     */
    public NearbyListRefreshEvent(boolean showWait) {
        this.showWait = showWait;
    }
}
