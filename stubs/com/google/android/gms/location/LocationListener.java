// Stand-in for Google Play services location, which can't be had here: receives fused fixes.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
