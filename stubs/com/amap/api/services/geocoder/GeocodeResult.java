// Stand-in for the AMap search SDK, which can't be had here: the answer to a forward geocoding
// request. The app never makes one; it only receives the type in its listener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
