// Stand-in for the AMap maps SDK, which can't be had here: the source of the map's location
// layer. AMap activates it when both the source and the location layer are set.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
