// Stand-in for the AMap navigation SDK, which can't be had here: a position that navigation
// reports.
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }
}
