// Stand-in for Google Play services location, which can't be had here. There is no positioning
// device: the fix is the one that the Java system property "amap.location" ("lat,lng,...", the
// same device position the AMap stand-in reports) gives; while it is unset no fix comes. Fixes
// come on the main looper, every interval, as many as the request asks for, until removed.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, Runnable> updates = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, final LocationRequest request,
            final LocationListener listener) {
        removeLocationUpdates(client, listener);
        Runnable update = new Runnable() {
            private int sent;

            @Override
            public void run() {
                Location location = currentLocation();
                if (location != null) {
                    sent++;
                    listener.onLocationChanged(location);
                }
                if (sent < request.getNumUpdates() && updates.get(listener) == this) {
                    handler.postDelayed(this, request.getInterval());
                } else if (updates.get(listener) == this) {
                    updates.remove(listener);
                }
            }
        };
        updates.put(listener, update);
        handler.post(update);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Runnable update = updates.remove(listener);
        if (update != null) {
            handler.removeCallbacks(update);
        }
    }

    private static Location currentLocation() {
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
