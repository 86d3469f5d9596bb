// Stand-in for Google Maps (Play services), which can't be had here: maps between the camera's Web
// Mercator view (256 dp tiles, 2^zoom of them across the world) and screen pixels of the
// MapView.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import stubmaps.WebMercator;

public final class Projection {

    private final double world;
    private final double centreX;
    private final double centreY;
    private final int width;
    private final int height;

    /**
     * The camera's tilt and bearing are ignored here, unlike Google Maps, whose projection follows
     * a tilted or rotated camera; only target and zoom set the view.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.world = 256 * density * Math.pow(2, camera.zoom);
        this.centreX = x(camera.target.longitude);
        this.centreY = y(camera.target.latitude);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(x(latLng.longitude) - centreX + width / 2.0),
                (int) Math.round(y(latLng.latitude) - centreY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromWorld(centreX + point.x - width / 2.0, centreY + point.y - height / 2.0);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private double x(double lng) {
        return WebMercator.x(lng, world);
    }

    private double y(double lat) {
        return WebMercator.y(lat, world);
    }

    private LatLng fromWorld(double x, double y) {
        return new LatLng(WebMercator.latitude(y, world), WebMercator.longitude(x, world));
    }
}
