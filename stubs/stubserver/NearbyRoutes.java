package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The nearby page of the community API (nearby/NearbyPageFragment with its map and list, the
 * recommendation card stacks): the tasks and stores around a point, the stores and fly fields of
 * a city, the hot spots near a point, banners, recommended tasks and fly-site posters. Tasks are
 * those TaskRoutes keeps (seeded and posted); distances are measured from the request's point.
 * Seed: "nearby_stores" (store accounts, shown by TaskRoutes too), "nearby_banners",
 * "fly_site_posters", "nearby_hot_spots".
 */
final class NearbyRoutes {

    /** Hot spots within this many km of the asked point make up its hot zone. */
    private static final double HOT_ZONE_KM = 5;
    /** A task without a city is recommended within this many km. */
    private static final double RECOMMEND_KM = 50;
    private static final int RECOMMEND_PAGE = 10;
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private final State state;
    private final TaskRoutes tasks;
    /** City code of each seeded store, by the store account's id. */
    private final Map<Integer, String> storeCities = new HashMap<>();

    NearbyRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
        seed();
    }

    void register(Router router) {
        router.add(Call.PLUS, "GET", "events/nearby", this::nearby);
        router.add(Call.PLUS, "GET", "events/recommended", this::recommended);
        router.add(Call.PLUS, "GET", "stores", this::stores);
        router.add(Call.PLUS, "GET", "fly_fields", this::flyFields);
        router.add(Call.PLUS, "GET", "hot_spots", this::hotSpots);
        router.add(Call.PLUS, "GET", "banners", call -> banners(call, "nearby_list"));
        router.add(Call.PLUS, "GET", "banners/nearby_map", call -> banners(call, "nearby_map"));
        router.add(Call.PLUS, "GET", "banners/fly_sites", this::flySitePosters);
    }

    // ---- routes

    /**
     * model/TaskModel.TaskNearbyList for ?latitude=&longitude=&range= (km): the tasks there that
     * are neither canceled nor over, nearest first, and with need_store=true the store accounts
     * there (model/DjiUserModel with its store).
     */
    private Reply nearby(Call call) {
        User viewer = state.optionalUser(call);
        double lat = number(call, "latitude");
        double lng = number(call, "longitude");
        double range = number(call, "range") * 1000;

        List<JsonObject> events = new ArrayList<>();
        for (JsonObject e : events(viewer)) {
            String status = string(e, "status");
            double d = distance(lat, lng, string(e, "latitude"), string(e, "longitude"));
            if (d <= range && !"canceled".equals(status) && !"finished".equals(status)) {
                e.addProperty("distance", (int) d);
                events.add(e);
            }
        }
        JsonArray stores = new JsonArray();
        if ("true".equals(call.query.get("need_store"))) {
            for (JsonObject store : byDistance(storeList(null), lat, lng, "lat", "lon")) {
                if (distance(lat, lng, string(store, "lat"), string(store, "lon")) <= range) {
                    JsonObject owner = tasks.userJson(state.users.get(store.get("user_id").getAsInt()), viewer);
                    owner.add("store", store);
                    stores.add(owner);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("events", array(byDistance(events, lat, lng, "latitude", "longitude")));
        data.add("stores", stores);
        return Reply.ok("data", data);
    }

    /**
     * model/NearbyRecommendModel for ?latitude=&longitude=&city=&page=&last_updated_at=: tasks of
     * the city that are still to come and were posted after last_updated_at (the app's local
     * "yyyy-MM-dd HH:mm:ss"; blank means any time), not the caller's own when known, nearest
     * first, 10 a page.
     */
    private Reply recommended(Call call) {
        User viewer = state.optionalUser(call);
        double lat = number(call, "latitude");
        double lng = number(call, "longitude");
        String code = cityCode(call.query.get("city"));
        long since = localTime(call.query.get("last_updated_at"));
        int page = Math.max(1, (int) optNumber(call, "page", 1));

        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events(viewer)) {
            String eventCity = string(e, "city");
            String eventCode = string(e, "city_code");
            double d = distance(lat, lng, string(e, "latitude"), string(e, "longitude"));
            boolean inCity = eventCity == null && eventCode == null ? d <= RECOMMEND_KM * 1000
                    : code != null && (code.equals(eventCode) || code.equals(cityCode(eventCity)));
            String status = string(e, "status");
            if (inCity && TaskRoutes.time(string(e, "created_at")) > since
                    && (viewer == null || viewer.id != ownerOf(e))
                    && ("pending".equals(status) || "confirmed".equals(status))) {
                e.addProperty("distance", (int) d);
                list.add(e);
            }
        }
        list = byDistance(list, lat, lng, "latitude", "longitude");
        int from = Math.min(list.size(), (page - 1) * RECOMMEND_PAGE);
        return Reply.ok("data", array(list.subList(from, Math.min(list.size(), from + RECOMMEND_PAGE))));
    }

    /** model/StoreModel.StoreList: the stores of ?city= (a name, with or without 市, or a code). */
    private Reply stores(Call call) {
        String code = cityCode(call.query.get("city"));
        if (code == null) {
            return Reply.error(200, Reply.NOT_FOUND, "Unknown city: " + call.query.get("city"));
        }
        return Reply.ok("data", array(storeList(code)));
    }

    /**
     * model/FlyFieldModel.FlyFieldList: the seed fly fields of ?city= (all of them for a blank
     * city); mode "full" adds the pictures and take-offs kept beside them in the seed.
     */
    private Reply flyFields(Call call) {
        String city = call.query.get("city");
        String code = city == null || city.trim().isEmpty() ? null : cityCode(city);
        if (code == null && city != null && !city.trim().isEmpty()) {
            return Reply.error(200, Reply.NOT_FOUND, "Unknown city: " + city);
        }
        boolean full = "full".equals(call.query.get("mode"));
        JsonObject extras = state.seed.getAsJsonObject("fly_field_extras");
        JsonObject takeoffs = state.seed.getAsJsonObject("fly_field_takeoffs");
        JsonArray data = new JsonArray();
        for (JsonElement f : state.seed.getAsJsonArray("fly_fields")) {
            JsonObject field = f.getAsJsonObject();
            if (code != null && !code.equals(string(field, "city_code"))) {
                continue;
            }
            JsonObject o = field.deepCopy();
            String id = field.get("id").getAsString();
            if (full) {
                o.add("pictures", extras != null && extras.has(id) ? extras.getAsJsonObject(id).get("pictures").deepCopy() : new JsonArray());
                o.addProperty("takeoff_count", takeoffs != null && takeoffs.has(id) ? takeoffs.get(id).getAsInt() : 0);
            } else {
                o.remove("detail");
            }
            data.add(o);
        }
        return Reply.ok("data", data);
    }

    /**
     * model/HotModel.HotReturn for ?latitude=&longitude=: the hot zone of the point (its 5-letter
     * geohash) with the seed hot spots within 5 km, as [lng, lat] by aircraft model, and their
     * photos at each spot.
     */
    private Reply hotSpots(Call call) {
        double lat = number(call, "latitude");
        double lng = number(call, "longitude");
        JsonArray inspire = new JsonArray();
        JsonArray phantom = new JsonArray();
        JsonArray photos = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("nearby_hot_spots")) {
            JsonObject spot = e.getAsJsonObject();
            double spotLat = spot.get("lat").getAsDouble();
            double spotLng = spot.get("lng").getAsDouble();
            if (distance(lat, lng, spotLat, spotLng) > HOT_ZONE_KM * 1000) {
                continue;
            }
            JsonArray point = new JsonArray();
            point.add(spotLng);
            point.add(spotLat);
            ("inspire1".equals(string(spot, "model")) ? inspire : phantom).add(point);
            if (spot.has("photos")) {
                JsonObject at = new JsonObject();
                JsonArray location = new JsonArray();
                location.add(Double.toString(spotLng));
                location.add(Double.toString(spotLat));
                at.add("location", location);
                JsonArray list = new JsonArray();
                for (JsonElement p : spot.getAsJsonArray("photos")) {
                    JsonObject photo = p.getAsJsonObject().deepCopy();
                    photo.addProperty("lat", Double.toString(spotLat));
                    photo.addProperty("lng", Double.toString(spotLng));
                    list.add(photo);
                }
                at.add("photos", list);
                photos.add(at);
            }
        }
        JsonObject points = new JsonObject();
        points.add("inspire1", inspire);
        points.add("phantom3", phantom);
        JsonObject data = new JsonObject();
        data.addProperty("geo_hash", geoHash(lat, lng, 5));
        data.add("points", points);
        data.add("nearby_photos", photos);
        return Reply.ok("data", data);
    }

    /** model/NearbyBannerModel.NearbyBannerList: the seed banners of this place for ?city=. */
    private Reply banners(Call call, String place) {
        String code = cityCode(call.query.get("city"));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("nearby_banners")) {
            JsonObject banner = e.getAsJsonObject();
            if (place.equals(string(banner, "place")) && code != null && code.equals(string(banner, "city_code"))) {
                JsonObject o = new JsonObject();
                o.add("poster", banner.get("poster"));
                o.add("url", banner.get("url"));
                o.add("link", banner.get("link"));
                list.add(o);
            }
        }
        return Reply.ok("bannerList", list);
    }

    /**
     * model/NearbyPosterRecommendModel.NearbyPosterRecommendReturn: the posters of the fly fields
     * of ?city=.
     */
    private Reply flySitePosters(Call call) {
        String code = cityCode(call.query.get("city"));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("fly_site_posters")) {
            JsonObject poster = e.getAsJsonObject();
            JsonObject field = flyField(poster.get("fly_field_id").getAsInt());
            if (code != null && field != null && code.equals(string(field, "city_code"))) {
                JsonObject o = new JsonObject();
                o.add("id", poster.get("id"));
                o.add("poster", poster.get("poster"));
                o.add("url", poster.get("url"));
                list.add(o);
            }
        }
        return Reply.ok("data", list);
    }

    // ---- views

    /**
     * model/StoreModel of each store account (of the city with this code, or all for null): its
     * owner, rating and newest three tasks.
     */
    private List<JsonObject> storeList(String code) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> entry : tasks.stores.entrySet()) {
            int userId = entry.getKey();
            if (code != null && !code.equals(storeCities.get(userId))) {
                continue;
            }
            JsonObject store = entry.getValue().deepCopy();
            store.addProperty("user_id", userId);
            store.add("average_satisfaction_level",
                    state.userJson(state.users.get(userId), null).get("average_satisfaction_level"));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject e : events(null)) {
                if (ownerOf(e) == userId && !"canceled".equals(string(e, "status"))) {
                    own.add(e);
                }
            }
            Collections.reverse(own);
            JsonArray newest = new JsonArray();
            for (JsonObject e : own.subList(0, Math.min(3, own.size()))) {
                JsonObject o = new JsonObject();
                o.add("id", e.get("id"));
                o.add("title", e.get("title"));
                o.add("event_type", e.get("event_type"));
                newest.add(o);
            }
            store.add("newest_events", newest);
            list.add(store);
        }
        return list;
    }

    // ---- helpers

    /** Every task as model/TaskModel, as the viewer (null: anonymous) sees it. */
    private List<JsonObject> events(User viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (TaskRoutes.Event e : tasks.events.values()) {
            list.add(tasks.eventJson(e, viewer));
        }
        return list;
    }

    private static int ownerOf(JsonObject event) {
        return event.getAsJsonObject("user").get("id").getAsInt();
    }

    /** The seed city's code for a name (with or without 市) or a code; null when unknown. */
    private String cityCode(String city) {
        if (city == null || city.trim().isEmpty()) {
            return null;
        }
        String name = city.trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        for (JsonElement e : state.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("city").getAsString().equals(name) || c.get("code").getAsString().equals(name)) {
                return c.get("code").getAsString();
            }
        }
        return null;
    }

    private JsonObject flyField(int id) {
        for (JsonElement f : state.seed.getAsJsonArray("fly_fields")) {
            if (f.getAsJsonObject().get("id").getAsInt() == id) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of the list ordered by distance from the point, read from the two fields named. */
    private static List<JsonObject> byDistance(List<JsonObject> list, final double lat, final double lng,
            final String latKey, final String lngKey) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(lat, lng, string(a, latKey), string(a, lngKey)),
                        distance(lat, lng, string(b, latKey), string(b, lngKey)));
            }
        });
        return sorted;
    }

    /** Metres between the point and a place given as text; a place without coordinates is infinitely far. */
    private static double distance(double lat, double lng, String placeLat, String placeLng) {
        if (placeLat == null || placeLng == null || placeLat.trim().isEmpty() || placeLng.trim().isEmpty()) {
            return Double.POSITIVE_INFINITY;
        }
        return distance(lat, lng, Double.parseDouble(placeLat), Double.parseDouble(placeLng));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** The standard base-32 geohash of the point, with this many characters. */
    static String geoHash(double lat, double lng, int length) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bits = 0;
        int ch = 0;
        while (hash.length() < length) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bits == 5) {
                hash.append(BASE32.charAt(ch));
                bits = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /** Epoch seconds of the app's local "yyyy-MM-dd HH:mm:ss"; 0 when blank or unreadable. */
    private static long localTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static double number(Call call, String name) {
        String value = call.query.get(name);
        if (value == null) {
            throw Reply.fail(200, Reply.INVALID, name + " is required");
        }
        return Double.parseDouble(value);
    }

    private static double optNumber(Call call, String name, double fallback) {
        String value = call.query.get(name);
        return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    // ---- seed

    /** "nearby_stores": store accounts, each with its model/StoreModel (lat/lon may be blank) and city. */
    private void seed() {
        for (JsonElement a : state.seed.getAsJsonArray("nearby_stores")) {
            JsonObject o = a.getAsJsonObject();
            User user = state.addUser();
            user.email = o.get("email").getAsString();
            user.password = o.get("password").getAsString();
            user.nickname = o.get("nickname").getAsString();
            user.user_type = "store";
            user.country = state.seed.get("default_country").getAsString();
            JsonObject store = o.getAsJsonObject("store").deepCopy();
            storeCities.put(user.id, store.remove("city_code").getAsString());
            store.addProperty("user_id", user.id);
            tasks.stores.put(user.id, store);
        }
    }
}
