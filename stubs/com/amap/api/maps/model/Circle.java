// Stand-in for the AMap maps SDK, which can't be had here: a circle kept by an AMap.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {

    private final CircleOptions options;
    private final Collection<Circle> owner;

    /** Made by AMap.addCircle, which keeps it in owner until remove(). */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
