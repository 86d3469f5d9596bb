// Stand-in for the AMap navigation SDK, which can't be had here: progress figures while
// navigating (newer form). The stand-in navigation never reports one; the app only receives the
// type in its listener.
package com.amap.api.navi.model;

public class NaviInfo {
}
