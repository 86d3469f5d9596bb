/*
 * Fieldless marker type; the explicit empty constructor does nothing extra.
 */
package com.dji.store.event;

public class OpenNearByEvent {

    public OpenNearByEvent() {
    }
}
