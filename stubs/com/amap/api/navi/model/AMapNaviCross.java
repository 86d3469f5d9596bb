// Stand-in for the AMap navigation SDK, which can't be had here: an enlarged crossing view. The
// stand-in navigation never reports one; the app only receives the type in its listener.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
