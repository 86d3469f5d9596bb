/*
 * Wraps one NearbyPilotStoryModel reference set at construction; no setter exists, and the getter
 * returns that reference unchanged.
 */
package com.dji.store.event;

import com.dji.store.model.NearbyPilotStoryModel;

public class PilotStoryPostEvent {
    private NearbyPilotStoryModel nearbyPilotStoryModel;

    public NearbyPilotStoryModel getNearbyPilotStoryModel() {
        return nearbyPilotStoryModel;
    }

    public PilotStoryPostEvent(NearbyPilotStoryModel nearbyPilotStoryModel) {
        this.nearbyPilotStoryModel = nearbyPilotStoryModel;
    }
}
