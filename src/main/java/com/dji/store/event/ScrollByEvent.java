/*
 * Carries a single public int coordY with no accessors.
 */
package com.dji.store.event;

public class ScrollByEvent {

    public ScrollByEvent(int coordY) {
        this.coordY = coordY;
    }

    public int coordY;
}
