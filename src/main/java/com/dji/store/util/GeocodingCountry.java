/*
 * Each lookup walks the features in array order and tests every ring point by point with no
 * spatial index, so its cost grows with the total vertex count, and the first matching feature
 * wins.
 */
package com.dji.store.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offline country lookup over a JSON array of GeoJSON features, one per country:
 * {"type":"Feature","properties":{"iso_a3":"USA",...},
 *  "geometry":{"type":"Polygon"|"MultiPolygon","coordinates":[...]}}
 * with positions as [longitude, latitude].
 */
public class GeocodingCountry {

    /**
     * Holds the property name of the three-letter ISO country code, to pass as getCountry's key.
     */
    public static class GeocodeKey {
        public static final String KEY_ISOA3 = "iso_a3";
    }

    public static class ReverseGeocodingCountry {

        private final JSONArray countries;

        public ReverseGeocodingCountry(JSONArray countries) {
            this.countries = countries;
        }

        /**
         * The property named key of the first country whose shape contains the point, or null
         * when the point lies in none of them.
         */
        public String getCountry(String key, double latitude, double longitude) throws JSONException {
            // Where shapes overlap or share a border, the earlier feature in the array wins.
            for (int i = 0; i < countries.length(); i++) {
                JSONObject feature = countries.getJSONObject(i);
                if (contains(feature.getJSONObject("geometry"), latitude, longitude)) {
                    // Throws JSONException when the matching feature lacks the key.
                    return feature.getJSONObject("properties").getString(key);
                }
            }
            return null;
        }

        private static boolean contains(JSONObject geometry, double latitude, double longitude)
                throws JSONException {
            String type = geometry.getString("type");
            JSONArray coordinates = geometry.getJSONArray("coordinates");
            if ("Polygon".equals(type)) {
                return polygonContains(coordinates, latitude, longitude);
            } else if ("MultiPolygon".equals(type)) {
                for (int i = 0; i < coordinates.length(); i++) {
                    if (polygonContains(coordinates.getJSONArray(i), latitude, longitude)) {
                        return true;
                    }
                }
            }
            // Geometry types other than Polygon and MultiPolygon never match.
            return false;
        }

        // The first ring is the outline, any further rings are holes.
        private static boolean polygonContains(JSONArray rings, double latitude, double longitude)
                throws JSONException {
            // A point outside the outline fails at once; a point inside it is still rejected if it
            // lands in any hole.
            if (!ringContains(rings.getJSONArray(0), latitude, longitude)) {
                return false;
            }
            for (int i = 1; i < rings.length(); i++) {
                if (ringContains(rings.getJSONArray(i), latitude, longitude)) {
                    return false;
                }
            }
            return true;
        }

        // Even-odd ray casting along the latitude.
        private static boolean ringContains(JSONArray ring, double latitude, double longitude)
                throws JSONException {
            boolean inside = false;
            int count = ring.length();
            // j trails i and starts at the last point, so the edge from the last point back to the
            // first is tested too.
            for (int i = 0, j = count - 1; i < count; j = i++) {
                JSONArray pi = ring.getJSONArray(i);
                JSONArray pj = ring.getJSONArray(j);
                double xi = pi.getDouble(0), yi = pi.getDouble(1);
                double xj = pj.getDouble(0), yj = pj.getDouble(1);
                // An edge counts only when it straddles the latitude, which also keeps yj - yi
                // from being zero, and when the crossing lies east of the point. For the square
                // (0,0),(10,0),(10,10),(0,10) and the point at latitude 5, longitude 5, only the
                // edge at longitude 10 toggles, so the point is inside.
                if ((yi > latitude) != (yj > latitude)
                        && longitude < (xj - xi) * (latitude - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
            return inside;
        }
    }
}
