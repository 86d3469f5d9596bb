/*
 * Marker type with only an empty public constructor and no state.
 */
package com.dji.store.event;

public class SynchronizeCartEvent {
    public SynchronizeCartEvent() {}
}
