// Stand-in helper for the AMap SDK stand-ins (no such vendor class): reads the cities, their
// points of interest and their live weather from amap-data.json on the class path (kept in
// stubs/), so that geocoding, input tips, POI search, weather and the location client answer
// from the request against one small data set.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceData {

    public static final class City {
        public final String name;
        public final String english;
        public final String province;
        public final String cityCode;
        public final String adCode;
        public final double lat;
        public final double lng;
        public final double radius;
        public final String weather;
        public final String temperature;
        public final String windDirection;
        public final String windPower;
        public final List<Poi> pois = new ArrayList<>();

        City(JSONObject o) throws JSONException {
            name = o.getString("name");
            english = o.getString("english");
            province = o.getString("province");
            cityCode = o.getString("citycode");
            adCode = o.getString("adcode");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
            radius = o.getDouble("radius_km") * 1000;
            JSONObject w = o.getJSONObject("weather");
            weather = w.getString("weather");
            temperature = w.getString("temperature");
            windDirection = w.getString("wind_direction");
            windPower = w.getString("wind_power");
            JSONArray a = o.getJSONArray("pois");
            for (int i = 0; i < a.length(); i++) {
                pois.add(new Poi(this, a.getJSONObject(i)));
            }
        }

        /** True when key names this city: full or short name, English name, city code or ad code. */
        public boolean matches(String key) {
            if (key == null) {
                return false;
            }
            String k = key.trim();
            return k.length() > 0 && (k.equals(name) || k.equals(shortName(name))
                    || k.equalsIgnoreCase(english) || k.equals(cityCode) || k.equals(adCode));
        }
    }

    public static final class Poi {
        public final City city;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;

        Poi(City city, JSONObject o) throws JSONException {
            this.city = city;
            name = o.getString("name");
            address = o.getString("address");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
        }
    }

    private static List<City> cities;

    private ServiceData() {
    }

    public static synchronized List<City> cities() {
        if (cities == null) {
            List<City> list = new ArrayList<>();
            try {
                InputStream in = ServiceData.class.getResourceAsStream("/amap-data.json");
                if (in == null) {
                    throw new IllegalStateException("amap-data.json is not on the class path");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                JSONArray a = new JSONObject(out.toString("UTF-8")).getJSONArray("cities");
                for (int i = 0; i < a.length(); i++) {
                    list.add(new City(a.getJSONObject(i)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("amap-data.json can't be read", e);
            }
            cities = Collections.unmodifiableList(list);
        }
        return cities;
    }

    /** The city whose area holds the point, the nearest if several do; null when none does. */
    public static City cityAt(double lat, double lng) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities()) {
            double d = distance(lat, lng, c.lat, c.lng);
            if (d <= c.radius && d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        return best;
    }

    public static City findCity(String key) {
        for (City c : cities()) {
            if (c.matches(key)) {
                return c;
            }
        }
        return null;
    }

    /** True when area (a city, its province or nothing) holds the city. */
    public static boolean inArea(City city, String area) {
        return area == null || area.trim().isEmpty() || city.matches(area)
                || area.trim().equals(city.province) || area.trim().equals(shortName(city.province));
    }

    /** The city's points of interest within radius metres of the point, nearest first. */
    public static List<Poi> poisNear(City city, final double lat, final double lng, double radius) {
        List<Poi> list = new ArrayList<>();
        for (Poi p : city.pois) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) {
                list.add(p);
            }
        }
        Collections.sort(list, (a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng),
                distance(lat, lng, b.lat, b.lng)));
        return list;
    }

    /** Province, then city unless it is the province itself, then the nearest POI's address and name. */
    public static String formatAddress(City city, Poi nearest) {
        StringBuilder sb = new StringBuilder(city.province);
        if (!city.name.equals(city.province)) {
            sb.append(city.name);
        }
        if (nearest != null) {
            sb.append(nearest.address).append(nearest.name);
        }
        return sb.toString();
    }

    private static String shortName(String name) {
        for (String suffix : new String[]{"特别行政区", "市", "省"}) {
            if (name.endsWith(suffix) && name.length() > suffix.length()) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
