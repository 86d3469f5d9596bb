/*
 * Marker type without fields; constructing it has no side effects.
 */
package com.dji.store.event;

public class OpenHomeEvent {
    public OpenHomeEvent() {
        super();
    }
}
