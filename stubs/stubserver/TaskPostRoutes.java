package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posting and keeping one's tasks (task/TaskEditActivity, MyTaskActivity and their pickers):
 * modifying a task (PUT events/{id}; TaskRoutes creates them), the caller's published and applied
 * tasks by status, the device catalogue, the countries where events may be created, the no-fly
 * zones of a country (the flight-safety site) and the reverse geocoding the map screens ask the
 * maps site for. Tasks live in TaskRoutes; the seed's "no_fly_zones", "available_countries" and
 * "geocode_places" start the rest.
 */
final class TaskPostRoutes {

    static final String PENDING = "pending";
    static final String CONFIRMED = "confirmed";
    static final String WAITING_COMMENT = "waiting_comment";
    static final String FINISHED = "finished";

    /** A description that carries the task's link, as TaskEditActivity sends it: "text#url#". */
    private static final Pattern DESCRIPTION_URL = Pattern.compile("(?s)(.*)#(https?://[^#]+)#");

    private final State state;
    private final TaskRoutes tasks;

    TaskPostRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
    }

    void register(Router router) {
        router.add(Call.PLUS, "PUT", "events/{id}", this::modify);
        router.add(Call.PLUS, "GET", "profile/events/published", call -> mine(call, true));
        router.add(Call.PLUS, "GET", "profile/events/applied", call -> mine(call, false));
        router.add(Call.PLUS, "GET", "devices", this::devices);
        router.add(Call.PLUS, "GET", "functions/{feature}/available_countries", this::availableCountries);
        router.add(Call.PHOTO, "GET", "nofly_place.json", this::noFlyZones);
        router.add(Call.ROOT, "GET", "maps/api/geocode/json", this::reverseGeocode);
    }

    /**
     * The types of task the user may post (model/DjiUserModel authorized_event_types): anyone
     * flies together and asks to learn; a verified phone or a store may also teach and film;
     * aerial_alliance only where the account was granted it.
     */
    static List<String> authorizedEventTypes(User user) {
        boolean trusted = user.verification_level != null || "store".equals(user.user_type);
        List<String> types = new ArrayList<>();
        for (String type : TaskRoutes.TYPES) {
            if (type.equals("fly_together") || type.equals("learning")
                    || (trusted && (type.equals("teaching") || type.equals("aerial_film")))
                    || user.authorized_event_types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    // ---- routes

    /**
     * model/TaskPostModel: the sponsor changes an open task. The fields present replace the old
     * ones; a long-term task keeps having no times; face_to_face without a reward is negotiable.
     */
    private Reply modify(Call call) {
        User user = state.requireUser(call);
        TaskRoutes.Event e = tasks.event(call);
        JsonObject body = call.json();
        if (e.userId != user.id) {
            return Reply.error(200, Reply.INVALID, "Only the sponsor can modify the task");
        }
        if (e.canceled || e.ended(State.now())) {
            return Reply.error(200, Reply.INVALID, "This task is closed");
        }
        if (body.has("title") && call.string("title") == null) {
            return Reply.error(200, Reply.INVALID, "title is required");
        }
        Long start = e.start;
        Long end = e.end;
        if (!e.longTerm && (body.has("start_at") || body.has("end_at"))) {
            start = TaskRoutes.time(call.required("start_at"));
            end = TaskRoutes.time(call.required("end_at"));
            if (end <= start) {
                return Reply.error(200, Reply.INVALID, "end_at must be after start_at");
            }
        }
        Integer flyField = body.has("fly_field_id") ? body.get("fly_field_id").getAsInt() : null;
        if (flyField != null && tasks.flyField(flyField) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such fly field: " + flyField);
        }
        List<Integer> devices = TaskRoutes.ids(body, "device_ids");
        for (int id : devices) {
            if (state.device(id) == null) {
                return Reply.error(200, Reply.INVALID, "No such device: " + id);
            }
        }
        List<Integer> pictures = TaskRoutes.ids(body, "picture_ids");
        tasks.pictures(pictures);

        if (body.has("title")) {
            e.title = call.string("title");
        }
        if (body.has("description")) {
            String description = call.string("description");
            Matcher m = DESCRIPTION_URL.matcher(description == null ? "" : description);
            e.description = m.matches() ? m.group(1).trim() : description;
        }
        e.start = start;
        e.end = end;
        if (call.string("address") != null) {
            e.address = call.string("address");
        }
        for (String key : new String[]{"city", "city_code", "country_code", "phone"}) {
            String value = call.string(key);
            if (value == null) {
                continue;
            }
            switch (key) {
                case "city":
                    e.city = value;
                    break;
                case "city_code":
                    e.cityCode = value;
                    break;
                case "country_code":
                    e.countryCode = value;
                    break;
                default:
                    e.phone = value;
            }
        }
        if (body.has("latitude") && body.has("longitude")) {
            e.latitude = body.get("latitude").getAsString();
            e.longitude = body.get("longitude").getAsString();
        }
        if (body.has("reward")) {
            e.reward = body.get("reward").getAsFloat();
        } else if ("face_to_face".equals(call.string("reward_currency"))) {
            e.reward = 0f;
        }
        if (call.string("reward_currency") != null) {
            e.rewardCurrency = call.string("reward_currency");
        }
        e.acceptCoins = TaskRoutes.flag(body, "accept_coins");
        e.allowWatch = TaskRoutes.flag(body, "allow_watch");
        if (flyField != null) {
            e.flyFieldId = flyField;
        }
        if (body.has("device_ids")) {
            e.deviceIds = devices;
        }
        if (body.has("picture_ids")) {
            e.pictureIds = pictures;
        }
        return Reply.ok("data", tasks.eventJson(e, user));
    }

    /**
     * model/TaskModel.TaskList: the caller's published tasks, or those they applied to or signed
     * up for, newest first, each with status_for_current_user; ?status= keeps one status;
     * page (from 1) of per_page.
     */
    private Reply mine(Call call, boolean published) {
        User user = state.requireUser(call);
        String status = call.query.get("status");
        if (status != null && !status.isEmpty() && !status.equals(PENDING) && !status.equals(CONFIRMED)
                && !status.equals(WAITING_COMMENT) && !status.equals(FINISHED)) {
            return Reply.error(200, Reply.INVALID, "Unknown status: " + status);
        }
        long now = State.now();
        List<TaskRoutes.Event> list = new ArrayList<>();
        for (TaskRoutes.Event e : tasks.events.values()) {
            boolean mine = published ? e.userId == user.id
                    : e.userId != user.id && (e.candidates.containsKey(user.id) || e.confirmed.containsKey(user.id)
                    || e.joined.contains(user.id));
            if (mine && (status == null || status.isEmpty() || status.equals(statusFor(e, user.id, now)))) {
                list.add(e);
            }
        }
        Collections.reverse(list);
        int perPage = Math.max(1, number(call.query.get("per_page"), 10));
        int page = Math.max(1, number(call.query.get("page"), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < list.size() && i < page * perPage; i++) {
            JsonObject o = tasks.eventJson(list.get(i), user);
            o.addProperty("status_for_current_user", statusFor(list.get(i), user.id, now));
            data.add(o);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("total_count", list.size());
        meta.addProperty("count", data.size());
        return Reply.ok("data", data).with("meta_data", meta);
    }

    /**
     * The task as the user's tabs file it: a canceled one is finished; an open one is pending
     * until someone is confirmed (or the user signed up); once it has ended, those who owe a
     * rating wait to comment and the rest are finished.
     */
    static String statusFor(TaskRoutes.Event e, int userId, long now) {
        if (e.canceled) {
            return FINISHED;
        }
        boolean sponsor = e.userId == userId;
        if (!e.ended(now)) {
            if (sponsor) {
                return e.confirmed.isEmpty() ? PENDING : CONFIRMED;
            }
            return e.confirmed.containsKey(userId) || e.joined.contains(userId) ? CONFIRMED : PENDING;
        }
        List<Integer> owed = new ArrayList<>();
        if (sponsor) {
            owed.addAll(e.confirmed.keySet());
        } else if (e.confirmed.containsKey(userId)) {
            owed.add(e.userId);
        }
        for (JsonObject c : e.comments) {
            if (c.get("commenter_id").getAsInt() == userId) {
                owed.remove(Integer.valueOf(c.get("comment_to_id").getAsInt()));
            }
        }
        return owed.isEmpty() ? FINISHED : WAITING_COMMENT;
    }

    /** model/DeviceListReturn: the catalogue's series with their devices. */
    private Reply devices(Call call) {
        state.optionalUser(call);
        return Reply.ok("data", state.seed.getAsJsonArray("devices").deepCopy());
    }

    /** model/AvailableCountryModel: the ISO alpha-3 codes of the countries where the feature works. */
    private Reply availableCountries(Call call) {
        JsonObject all = state.seed.getAsJsonObject("available_countries");
        String feature = call.params.get("feature");
        if (!all.has(feature)) {
            return Reply.error(404, Reply.NOT_FOUND, "No such feature: " + feature);
        }
        JsonObject data = new JsonObject();
        data.add("countries", all.get(feature).deepCopy());
        return Reply.ok("data", data);
    }

    /**
     * model/NoFlyZoneModel.NoFlyZoneReturn for ?country= (alpha-2): that country's zones, status 0;
     * status 1 without a country.
     */
    private Reply noFlyZones(Call call) {
        String country = call.query.get("country");
        if (country == null || country.trim().isEmpty()) {
            Reply reply = Reply.error(200, Reply.INVALID, "country is required");
            reply.body.addProperty("status", 1);
            return reply;
        }
        JsonArray data = new JsonArray();
        for (JsonElement z : state.seed.getAsJsonArray("no_fly_zones")) {
            JsonObject zone = z.getAsJsonObject().deepCopy();
            if (zone.remove("alpha2").getAsString().equalsIgnoreCase(country.trim())) {
                zone.addProperty("country", state.countryOrDefault(country).get("name").getAsString());
                data.add(zone);
            }
        }
        Reply reply = Reply.ok("data", data);
        reply.body.addProperty("status", 0);
        return reply;
    }

    /**
     * model/ReGeoCodeModel for ?latlng=lat,lng&language=: the seed place whose area holds the
     * point (the nearest if several do), in Chinese for a zh language and in English otherwise;
     * ZERO_RESULTS for a point that no place covers.
     */
    private Reply reverseGeocode(Call call) {
        String[] latLng = call.query.containsKey("latlng") ? call.query.get("latlng").split(",") : new String[0];
        if (latLng.length != 2) {
            return google("INVALID_REQUEST", new JsonArray());
        }
        double lat = Double.parseDouble(latLng[0].trim());
        double lng = Double.parseDouble(latLng[1].trim());
        JsonObject place = null;
        double nearest = Double.MAX_VALUE;
        for (JsonElement p : state.seed.getAsJsonArray("geocode_places")) {
            JsonObject o = p.getAsJsonObject();
            double d = km(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            if (d <= o.get("radius_km").getAsDouble() && d < nearest) {
                place = o;
                nearest = d;
            }
        }
        JsonArray results = new JsonArray();
        if (place != null) {
            String language = call.query.get("language");
            boolean zh = language != null && language.toLowerCase(Locale.US).startsWith("zh");
            JsonObject names = place.getAsJsonObject(zh ? "zh" : "en");
            String city = names.get("city").getAsString();
            String admin = names.get("admin").getAsString();
            String country = names.get("country").getAsString();
            JsonArray components = new JsonArray();
            components.add(component(city, city, "locality"));
            components.add(component(admin, admin, "administrative_area_level_1"));
            components.add(component(country, place.get("country").getAsString().toUpperCase(Locale.US), "country"));
            String postal = place.get("postal_code").getAsString();
            components.add(component(postal, postal, "postal_code"));
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", zh ? country + admin + city : city + ", " + admin + ", " + country);
            result.add("address_components", components);
            results.add(result);
        }
        return google(results.size() == 0 ? "ZERO_RESULTS" : "OK", results);
    }

    // ---- helpers

    /** The maps site's envelope: status and results, no success flag. */
    private static Reply google(String status, JsonArray results) {
        Reply reply = Reply.ok("results", results);
        reply.body.remove("success");
        reply.body.addProperty("status", status);
        return reply;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", longName);
        o.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        o.add("types", types);
        return o;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
