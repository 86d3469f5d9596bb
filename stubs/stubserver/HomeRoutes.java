package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The city home tab (main/HomeFragment) and the Experience tab's pickers (main/ExperienceFragment):
 * a city's fly-field banners with its take-off count, its recommended fly fields and hottest
 * fly-together events (TaskRoutes' events), the experience-store areas of a country and the dealer
 * states of a country. The city arrives by name ("深圳" or "深圳市") or by code and is looked up in
 * the seed's "cities".
 */
final class HomeRoutes {

    private static final int RECOMMENDED_FIELDS = 3;
    private static final int HOTTEST_EVENTS = 5;

    private final State state;
    private final TaskRoutes tasks;

    HomeRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
    }

    void register(Router router) {
        router.add(Call.PLUS, "GET", "banners/fly_fields", this::banners);
        router.add(Call.PLUS, "GET", "fly_fields/recommended", this::recommendedFields);
        router.add(Call.PLUS, "GET", "events/list", this::events);
        router.add(Call.PLUS, "GET", "services/to_store_appointments/experience/{nation}/areas", this::areas);
        // http://www.vendor.example/api/dealers/states/{nation}: /api/ paths arrive as the photo site's.
        router.add(Call.PHOTO, "GET", "dealers/states/{nation}", this::states);
    }

    /** The seed city with this name (with or without "市") or code, or null. */
    private JsonObject city(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        String k = key.trim();
        String shortName = k.endsWith("市") ? k.substring(0, k.length() - 1) : k;
        for (JsonElement e : state.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").getAsString().equals(k) || c.get("city").getAsString().equals(shortName)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject requireCity(Call call) {
        JsonObject city = city(call.query.get("city"));
        if (city == null) {
            throw Reply.fail(200, Reply.NOT_FOUND, "No such city: " + call.query.get("city"));
        }
        return city;
    }

    /** The seed fly fields of the city, each as model/FlyFieldModel with its take-off count. */
    private List<JsonObject> fields(JsonObject city) {
        JsonObject takeoffs = state.seed.getAsJsonObject("fly_field_takeoffs");
        List<JsonObject> fields = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("fly_fields")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("city_code").getAsString().equals(city.get("code").getAsString())) {
                JsonObject field = f.deepCopy();
                String id = f.get("id").getAsString();
                field.addProperty("takeoff_count", takeoffs.has(id) ? takeoffs.get(id).getAsInt() : 0);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * model/FlyFieldBannerModel.FlyFieldBannerListReturn: the city's banners and background, and
     * the take-offs counted at all its fly fields.
     */
    private Reply banners(Call call) {
        state.optionalUser(call);
        JsonObject city = requireCity(call);
        JsonObject home = state.seed.getAsJsonObject("city_home");
        String code = city.get("code").getAsString();
        int takeoffs = 0;
        for (JsonObject field : fields(city)) {
            takeoffs += field.get("takeoff_count").getAsInt();
        }
        Reply reply = Reply.ok();
        if (home.has(code)) {
            JsonObject entry = home.getAsJsonObject(code);
            reply.with("background_url", entry.get("background_url"));
            reply.with("data", entry.getAsJsonArray("banners").deepCopy());
        } else {
            reply.with("data", new JsonArray());
        }
        reply.body.addProperty("takeoff_count", takeoffs);
        return reply;
    }

    /** model/FlyFieldModel.FlyFieldList: the city's most used fly fields, most take-offs first. */
    private Reply recommendedFields(Call call) {
        state.optionalUser(call);
        List<JsonObject> fields = fields(requireCity(call));
        Collections.sort(fields, byDescending("takeoff_count"));
        JsonArray data = new JsonArray();
        for (JsonObject field : fields.subList(0, Math.min(RECOMMENDED_FIELDS, fields.size()))) {
            field.add("pictures", new JsonArray());
            field.add("remarks", new JsonArray());
            field.addProperty("remarks_count", 0);
            data.add(field);
        }
        return Reply.ok("data", data).with("meta_data", meta(fields.size()));
    }

    /**
     * model/TaskModel.NearbyRecommendList for scope=hottest: the city's fly_together events (by
     * city_code, else by city) that are neither cancelled nor over, those with the most people
     * involved first (HomeRecommendListAdapter opens each row as a fly-together event).
     */
    private Reply events(Call call) {
        User viewer = state.optionalUser(call);
        if (!"hottest".equals(call.query.get("scope"))) {
            return Reply.error(200, Reply.INVALID, "Unknown scope: " + call.query.get("scope"));
        }
        JsonObject city = city(call.query.get("city_code"));
        if (city == null) {
            city = requireCity(call);
        }
        long now = State.now();
        List<TaskRoutes.Event> events = new ArrayList<>();
        for (TaskRoutes.Event e : tasks.events.values()) {
            if (city.get("code").getAsString().equals(e.cityCode) && "fly_together".equals(e.eventType)
                    && !e.canceled && !e.ended(now)) {
                events.add(e);
            }
        }
        Collections.sort(events, new Comparator<TaskRoutes.Event>() {
            @Override
            public int compare(TaskRoutes.Event a, TaskRoutes.Event b) {
                return Integer.compare(heat(b), heat(a));
            }
        });
        JsonArray data = new JsonArray();
        for (TaskRoutes.Event e : events.subList(0, Math.min(HOTTEST_EVENTS, events.size()))) {
            data.add(tasks.eventJson(e, viewer));
        }
        return Reply.ok("data", data).with("meta_data", meta(events.size()));
    }

    /** The people an event has drawn: interested, applied, confirmed, joined or following. */
    private static int heat(TaskRoutes.Event e) {
        return e.interested.size() + e.candidates.size() + e.confirmed.size() + e.joined.size() + e.focused.size();
    }

    /** model/CityModel.CityReturn: area key -> city name of the country's experience stores. */
    private Reply areas(Call call) {
        state.optionalUser(call);
        JsonObject areas = state.seed.getAsJsonObject("experience_areas");
        String nation = call.params.get("nation");
        if (!areas.has(nation)) {
            return Reply.error(404, Reply.NOT_FOUND, "No experience stores in " + nation);
        }
        return Reply.ok("data", areas.getAsJsonObject(nation).deepCopy());
    }

    /** model/StateH5Model.StatesList: the states where the country has dealers. */
    private Reply states(Call call) {
        JsonObject states = state.seed.getAsJsonObject("dealer_states");
        String nation = call.params.get("nation").toLowerCase();
        if (!states.has(nation)) {
            return Reply.error(404, Reply.NOT_FOUND, "No dealers in " + nation);
        }
        return Reply.ok("data", states.getAsJsonArray(nation).deepCopy());
    }

    private static JsonObject meta(int total) {
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", 1);
        meta.addProperty("total_count", total);
        return meta;
    }

    private static Comparator<JsonObject> byDescending(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get(field).getAsInt(), a.get(field).getAsInt());
            }
        };
    }
}
