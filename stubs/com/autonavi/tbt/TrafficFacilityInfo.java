// Stand-in for the AMap navigation engine (tbt), which can't be had here: a traffic facility
// ahead. The stand-in navigation never reports one; the app only receives the type.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
