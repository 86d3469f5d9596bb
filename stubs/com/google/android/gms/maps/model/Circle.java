// Stand-in for Google Maps (Play services), which can't be had here: a circle kept by a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {

    private final CircleOptions options;
    private final Collection<Circle> owner;

    /** Made by GoogleMap.addCircle, which keeps it in owner until remove(). */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
