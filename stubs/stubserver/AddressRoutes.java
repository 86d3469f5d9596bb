package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's shipping addresses of each user and the world look-ups the address form fills its
 * spinners from (account/AddressListActivity, AddressEditActivity, common/CommonFunction).
 * World data comes from seed.json "world"; addresses live in memory.
 */
final class AddressRoutes {

    /** A user keeps at most this many addresses (the app's list shows no more either). */
    static final int MAX_ADDRESSES = 5;

    private static final String[] FIELDS = {"first_name", "last_name", "address", "address2", "city",
            "state", "district", "street", "country", "zip_code", "phone"};

    private final State state;
    /** user id -> that user's addresses (model/AddressModel JSON), oldest first. */
    final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private int nextId = 1;

    AddressRoutes(State state) {
        this.state = state;
    }

    AddressRoutes register(Router router) {
        router.add(Call.SHOP, "GET", "shipping_addresses", this::list);
        router.add(Call.SHOP, "POST", "shipping_addresses", this::create);
        router.add(Call.SHOP, "PATCH", "shipping_addresses/{id}", this::update);
        router.add(Call.SHOP, "DELETE", "shipping_addresses/{id}", this::delete);
        router.add(Call.SHOP, "GET", "world/countries", this::countries);
        router.add(Call.SHOP, "GET", "world/{nation}/states", this::states);
        router.add(Call.SHOP, "GET", "world/{nation}/{parent}/cities", call -> children(call, "cities"));
        router.add(Call.SHOP, "GET", "world/{nation}/{parent}/districts", call -> children(call, "districts"));
        router.add(Call.SHOP, "GET", "world/{nation}/{parent}/streets", call -> children(call, "streets"));
        return this;
    }

    private List<JsonObject> of(User user) {
        List<JsonObject> list = addresses.get(user.id);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(user.id, list);
        }
        return list;
    }

    /** ?page (from 1; 0 reads as 1) and ?perpage (absent: all). */
    private Reply list(Call call) {
        List<JsonObject> list = of(state.requireUser(call));
        int page = Math.max(1, intQuery(call, "page", 1));
        int perpage = intQuery(call, "perpage", list.size());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perpage; i < list.size() && i < page * perpage; i++) {
            out.add(list.get(i).deepCopy());
        }
        return Reply.ok("shipping_addresses", out);
    }

    private Reply create(Call call) {
        List<JsonObject> list = of(state.requireUser(call));
        if (list.size() >= MAX_ADDRESSES) {
            return Reply.error(200, Reply.INVALID, "You can keep at most " + MAX_ADDRESSES + " addresses");
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", nextId);
        merge(address, call);
        nextId++;
        list.add(address);
        return Reply.ok("shipping_address", address.deepCopy());
    }

    /** The fields present replace the stored ones; the id stays. */
    private Reply update(Call call) {
        JsonObject address = find(call);
        JsonObject changed = address.deepCopy();
        merge(changed, call);
        for (String key : new ArrayList<>(address.keySet())) {
            address.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
            address.add(e.getKey(), e.getValue());
        }
        return Reply.ok("shipping_address", address.deepCopy());
    }

    private Reply delete(Call call) {
        JsonObject address = find(call);
        of(state.requireUser(call)).remove(address);
        return Reply.ok();
    }

    private JsonObject find(Call call) {
        int id = call.intParam("id");
        for (JsonObject a : of(state.requireUser(call))) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        throw Reply.fail(200, Reply.NOT_FOUND, "No such address: " + id);
    }

    /**
     * Copies the body's fields onto the address and checks the result: a known country, a name,
     * the address line and a phone; where the world data lists states, one of them (by id or
     * text). country_text is the country's name; available tells whether the shop delivers
     * there (one of its countries), whatever the body says.
     */
    private void merge(JsonObject address, Call call) {
        for (String field : FIELDS) {
            String value = call.string(field);
            if (value != null) {
                address.addProperty(field, value);
            }
        }
        JsonObject world = state.seed.getAsJsonObject("world");
        String nation = text(address, "country");
        JsonObject country = nation == null ? null : byId(world.getAsJsonArray("countries"), nation);
        if (country == null) {
            throw Reply.fail(200, Reply.INVALID, "Unknown country: " + nation);
        }
        for (String field : new String[]{"first_name", "address", "phone"}) {
            if (text(address, field) == null) {
                throw Reply.fail(200, Reply.INVALID, field + " is required");
            }
        }
        JsonArray states = world.getAsJsonObject("states").getAsJsonArray(nation);
        if (states != null && byIdOrText(states, text(address, "state")) == null) {
            throw Reply.fail(200, Reply.INVALID, "Unknown state: " + text(address, "state"));
        }
        address.addProperty("country_text", country.get("text").getAsString());
        address.addProperty("available", state.country(nation) != null);
    }

    private Reply countries(Call call) {
        return Reply.ok("countries", state.seed.getAsJsonObject("world").getAsJsonArray("countries").deepCopy());
    }

    private Reply states(Call call) {
        JsonArray states = state.seed.getAsJsonObject("world").getAsJsonObject("states")
                .getAsJsonArray(knownNation(call));
        return Reply.ok("states", states == null ? new JsonArray() : states.deepCopy());
    }

    /** The cities of a state, districts of a city or streets of a district; a leaf has none. */
    private Reply children(Call call, String level) {
        knownNation(call);
        JsonArray list = state.seed.getAsJsonObject("world").getAsJsonObject(level)
                .getAsJsonArray(call.params.get("parent"));
        return Reply.ok(level, list == null ? new JsonArray() : list.deepCopy());
    }

    private String knownNation(Call call) {
        String nation = call.params.get("nation");
        if (byId(state.seed.getAsJsonObject("world").getAsJsonArray("countries"), nation) == null) {
            throw Reply.fail(200, Reply.NOT_FOUND, "Unknown country: " + nation);
        }
        return nation;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byIdOrText(JsonArray list, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(value) || o.get("text").getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? null : e.getAsString();
    }

    static int intQuery(Call call, String name, int absent) {
        String value = call.query.get(name);
        return value == null || value.isEmpty() ? absent : Integer.parseInt(value);
    }
}
