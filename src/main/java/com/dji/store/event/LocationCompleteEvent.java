/*
 * Marker type with no fields; its constructor only calls Object's.
 */
package com.dji.store.event;

public class LocationCompleteEvent {

    public LocationCompleteEvent() {
        super();
    }
}
