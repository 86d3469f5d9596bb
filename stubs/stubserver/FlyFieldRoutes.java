package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * A fly field's page and the lists around it (nearby/FlyFieldDetailActivity,
 * FlyFieldCommentActivity, FlyFieldRemarkListActivity, FlyFieldTaskListActivity): the field's
 * detail, likes on fields and remarks, remarks with pictures, the events held at a field; a
 * city's fly-together events (nearby/NearbyFlyListActivity, events/list?scope=all), the
 * events a user follows (nearby/TaskFollowListActivity) and the follow lists of a user
 * (nearby/UserFollowListActivity). Events are TaskRoutes'. Seed: "fly_fields", with each field's
 * source and pictures in "fly_field_extras" and its take-offs in "fly_field_takeoffs".
 */
final class FlyFieldRoutes {

    static final String FLY_FIELD = "FlyField";
    static final String REMARK = "Remark";
    /** Remarks and events the detail carries; the rest come from the list endpoints. */
    private static final int DETAIL_ITEMS = 3;
    /** Newest likers the detail carries (the page shows 8 avatars). */
    private static final int DETAIL_LIKERS = 10;
    private static final int MIN_REMARK_LENGTH = 15;
    private static final int MAX_REMARK_PICTURES = 9;

    private final State state;
    private final TaskRoutes tasks;
    /** Likes by id: {id, user_id, target_type, target_id}. */
    private final Map<Integer, JsonObject> likes = new LinkedHashMap<>();
    private int nextLikeId = 1;
    /** Remarks by id, oldest first: {id, user_id, remarkable_type, remarkable_id, content, picture_ids, created_at}. */
    private final Map<Integer, JsonObject> remarks = new LinkedHashMap<>();
    private int nextRemarkId = 1;

    FlyFieldRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
    }

    void register(Router router) {
        router.add(Call.PLUS, "GET", "fly_fields/{id}", this::detail);
        router.add(Call.PLUS, "POST", "likes", this::like);
        router.add(Call.PLUS, "DELETE", "likes/{id}", this::unlike);
        router.add(Call.PLUS, "GET", "remarks", this::remarkList);
        router.add(Call.PLUS, "POST", "remarks", this::postRemark);
        router.add(Call.PLUS, "GET", "events/fly_fields", this::fieldEvents);
        router.add(Call.PLUS, "GET", "profile/events/focused", this::focusedEvents);
        // The city home's hottest events stay with the route added before this one.
        final Router.Handler otherScopes = router.handler(Call.PLUS, "GET", "events/list");
        router.add(Call.PLUS, "GET", "events/list", call -> "all".equals(call.query.get("scope")) || otherScopes == null
                ? cityEvents(call) : otherScopes.handle(call));
        router.add(Call.PLUS, "GET", "users/{id}/followings", call -> users(call, true));
        router.add(Call.PLUS, "GET", "users/{id}/followers", call -> users(call, false));
    }

    // ---- fly fields

    /** The seed fly field with this id, or null. */
    private JsonObject field(int id) {
        for (JsonElement e : state.seed.getAsJsonArray("fly_fields")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * model/FlyFieldModel.FlyFieldModelReturn: the field with its source, pictures and take-offs,
     * its likes (whether the viewer likes it, and with which like), the newest remarks and events,
     * and the totals of each.
     */
    private Reply detail(Call call) {
        User viewer = state.optionalUser(call);
        JsonObject seed = field(call.intParam("id"));
        if (seed == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such fly field");
        }
        int id = seed.get("id").getAsInt();
        JsonObject data = seed.deepCopy();
        JsonObject extras = state.seed.getAsJsonObject("fly_field_extras").getAsJsonObject(String.valueOf(id));
        data.add("source", extras == null ? null : extras.get("source"));
        data.add("pictures", extras == null ? new JsonArray() : extras.getAsJsonArray("pictures").deepCopy());
        JsonObject takeoffs = state.seed.getAsJsonObject("fly_field_takeoffs");
        data.addProperty("takeoff_count", takeoffs != null && takeoffs.has(String.valueOf(id)) ? takeoffs.get(String.valueOf(id)).getAsInt() : 0);

        List<JsonObject> fieldLikes = likesOf(FLY_FIELD, id);
        JsonArray likers = new JsonArray();
        for (int i = fieldLikes.size() - 1; i >= 0 && likers.size() < DETAIL_LIKERS; i--) {
            JsonObject liker = new JsonObject();
            liker.add("user", state.userJson(state.users.get(fieldLikes.get(i).get("user_id").getAsInt()), viewer));
            likers.add(liker);
        }
        data.add("likes", likers);
        data.addProperty("likes_count", fieldLikes.size());
        JsonObject own = likeBy(viewer, FLY_FIELD, id);
        data.addProperty("liked", own != null);
        data.addProperty("like_id", own == null ? 0 : own.get("id").getAsInt());

        List<JsonObject> fieldRemarks = remarksOf(FLY_FIELD, id);
        JsonArray newest = new JsonArray();
        for (int i = 0; i < Math.min(DETAIL_ITEMS, fieldRemarks.size()); i++) {
            newest.add(remarkJson(fieldRemarks.get(i), viewer));
        }
        data.add("remarks", newest);
        data.addProperty("remarks_count", fieldRemarks.size());

        List<TaskRoutes.Event> events = eventsAt(id);
        JsonArray firstEvents = new JsonArray();
        for (int i = 0; i < Math.min(DETAIL_ITEMS, events.size()); i++) {
            firstEvents.add(tasks.eventJson(events.get(i), viewer));
        }
        data.add("events", firstEvents);
        data.addProperty("events_count", events.size());
        return Reply.ok("data", data);
    }

    // ---- likes

    private List<JsonObject> likesOf(String type, int targetId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject like : likes.values()) {
            if (like.get("target_type").getAsString().equals(type) && like.get("target_id").getAsInt() == targetId) {
                list.add(like);
            }
        }
        return list;
    }

    private JsonObject likeBy(User user, String type, int targetId) {
        if (user != null) {
            for (JsonObject like : likesOf(type, targetId)) {
                if (like.get("user_id").getAsInt() == user.id) {
                    return like;
                }
            }
        }
        return null;
    }

    /** {target_type: FlyField | Remark, target_id}: model/FlyFieldMarkModel.FlyFieldMarkReturn with the like's id. */
    private Reply like(Call call) {
        User user = state.requireUser(call);
        String type = call.required("target_type");
        int targetId = Integer.parseInt(call.required("target_id"));
        if (FLY_FIELD.equals(type) ? field(targetId) == null : !REMARK.equals(type) || !remarks.containsKey(targetId)) {
            return Reply.error(200, Reply.NOT_FOUND, "Nothing to like: " + type + " " + targetId);
        }
        if (likeBy(user, type, targetId) != null) {
            return Reply.error(200, Reply.INVALID, "You already like this");
        }
        JsonObject like = new JsonObject();
        like.addProperty("id", nextLikeId++);
        like.addProperty("user_id", user.id);
        like.addProperty("target_type", type);
        like.addProperty("target_id", targetId);
        likes.put(like.get("id").getAsInt(), like);
        JsonObject data = new JsonObject();
        data.add("id", like.get("id"));
        return Reply.ok("data", data);
    }

    /** Only the like's owner may take it back. */
    private Reply unlike(Call call) {
        User user = state.requireUser(call);
        JsonObject like = likes.get(call.intParam("id"));
        if (like == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such like");
        }
        if (like.get("user_id").getAsInt() != user.id) {
            return Reply.error(200, Reply.INVALID, "This is not your like");
        }
        likes.remove(like.get("id").getAsInt());
        return Reply.ok();
    }

    // ---- remarks

    /** The remarks on the target, newest first. */
    private List<JsonObject> remarksOf(String type, int targetId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject remark : remarks.values()) {
            if (remark.get("remarkable_type").getAsString().equals(type) && remark.get("remarkable_id").getAsInt() == targetId) {
                list.add(0, remark);
            }
        }
        return list;
    }

    /** model/FlyFieldCommentModel as the viewer sees it. */
    private JsonObject remarkJson(JsonObject remark, User viewer) {
        JsonObject o = new JsonObject();
        int id = remark.get("id").getAsInt();
        o.addProperty("id", id);
        o.add("content", remark.get("content"));
        o.add("created_at", remark.get("created_at"));
        o.add("creator", state.userJson(state.users.get(remark.get("user_id").getAsInt()), viewer));
        JsonArray pictures = new JsonArray();
        for (JsonElement pictureId : remark.getAsJsonArray("picture_ids")) {
            pictures.add(state.pictures.get(pictureId.getAsInt()).deepCopy());
        }
        o.add("pictures", pictures);
        o.addProperty("likes_count", likesOf(REMARK, id).size());
        JsonObject own = likeBy(viewer, REMARK, id);
        o.addProperty("liked", own != null);
        o.addProperty("like_id", own == null ? 0 : own.get("id").getAsInt());
        return o;
    }

    /**
     * model/FlyFieldCommentModel.FlyFieldCommentList for ?remarkable_type, ?remarkable_id, ?size:
     * the newest remarks, or with direction=earlier those older than ?boundary_id.
     */
    private Reply remarkList(Call call) {
        User viewer = state.optionalUser(call);
        String type = call.query.get("remarkable_type");
        int targetId = queryInt(call, "remarkable_id", 0);
        int size = queryInt(call, "size", 10);
        if (!FLY_FIELD.equals(type) || field(targetId) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such fly field: " + call.query.get("remarkable_id"));
        }
        List<JsonObject> all = remarksOf(type, targetId);
        List<JsonObject> after = new ArrayList<>();
        int boundary = queryInt(call, "boundary_id", 0);
        for (JsonObject remark : all) {
            if (!"earlier".equals(call.query.get("direction")) || remark.get("id").getAsInt() < boundary) {
                after.add(remark);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(size, after.size()); i++) {
            data.add(remarkJson(after.get(i), viewer));
        }
        return Reply.ok("data", data).with("meta_data", meta(data.size(), all.size(), after.size() > size));
    }

    /**
     * model/FlyFieldCommentPostModel {content, remarkable_type, remarkable_id, picture_ids}: the
     * content needs 15 characters, the pictures (at most 9) must have been uploaded; data is the
     * new remark.
     */
    private Reply postRemark(Call call) {
        User user = state.requireUser(call);
        String content = call.string("content");
        String type = call.required("remarkable_type");
        int targetId = Integer.parseInt(call.required("remarkable_id"));
        if (!FLY_FIELD.equals(type) || field(targetId) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such fly field: " + targetId);
        }
        if (content == null || content.codePointCount(0, content.length()) < MIN_REMARK_LENGTH) {
            return Reply.error(200, Reply.INVALID, "A remark needs at least " + MIN_REMARK_LENGTH + " characters");
        }
        JsonArray pictureIds = new JsonArray();
        JsonElement ids = call.json().get("picture_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                if (!state.pictures.containsKey(Integer.parseInt(e.getAsString()))) {
                    return Reply.error(200, Reply.NOT_FOUND, "No such picture: " + e.getAsString());
                }
                pictureIds.add(Integer.parseInt(e.getAsString()));
            }
        }
        if (pictureIds.size() > MAX_REMARK_PICTURES) {
            return Reply.error(200, Reply.INVALID, "A remark has at most " + MAX_REMARK_PICTURES + " pictures");
        }
        JsonObject remark = new JsonObject();
        remark.addProperty("id", nextRemarkId++);
        remark.addProperty("user_id", user.id);
        remark.addProperty("remarkable_type", type);
        remark.addProperty("remarkable_id", targetId);
        remark.addProperty("content", content);
        remark.add("picture_ids", pictureIds);
        remark.addProperty("created_at", isoTime(State.now()));
        remarks.put(remark.get("id").getAsInt(), remark);
        return Reply.ok("data", remarkJson(remark, user));
    }

    // ---- events at a field

    /** The events held at the fly field that are not canceled, newest first. */
    private List<TaskRoutes.Event> eventsAt(int fieldId) {
        List<TaskRoutes.Event> list = new ArrayList<>();
        for (TaskRoutes.Event e : tasks.events.values()) {
            if (e.flyFieldId != null && e.flyFieldId == fieldId && !e.canceled) {
                list.add(0, e);
            }
        }
        return list;
    }

    /** model/TaskModel.TaskList for ?fly_field_id, ?page (from 1) and ?per_page. */
    private Reply fieldEvents(Call call) {
        User viewer = state.optionalUser(call);
        int fieldId = queryInt(call, "fly_field_id", 0);
        int page = queryInt(call, "page", 1);
        int perPage = queryInt(call, "per_page", 10);
        if (field(fieldId) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such fly field: " + call.query.get("fly_field_id"));
        }
        if (page < 1 || perPage < 1) {
            return Reply.error(200, Reply.INVALID, "page and per_page start at 1");
        }
        List<TaskRoutes.Event> events = eventsAt(fieldId);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(events.size(), page * perPage); i++) {
            data.add(tasks.eventJson(events.get(i), viewer));
        }
        JsonObject meta = meta(data.size(), events.size(), page * perPage < events.size());
        meta.addProperty("current_page", page);
        return Reply.ok("data", data).with("meta_data", meta);
    }

    /**
     * model/TaskModel.NearbyRecommendList for scope=all: the fly-together events of the city
     * (?city_code, else ?city by name) that are not canceled, the newest first, ?size at a time;
     * direction=earlier gives those below ?boundary_id.
     */
    private Reply cityEvents(Call call) {
        User viewer = state.optionalUser(call);
        String code = call.query.get("city_code");
        String name = cityName(call.query.get("city"));
        if ((code == null || code.trim().isEmpty()) && (name == null || name.isEmpty())) {
            return Reply.error(200, Reply.INVALID, "city or city_code is required");
        }
        List<TaskRoutes.Event> inCity = new ArrayList<>();
        int boundary = queryInt(call, "boundary_id", 0);
        int total = 0;
        for (TaskRoutes.Event e : tasks.events.values()) {
            boolean here = code != null && !code.trim().isEmpty() ? code.trim().equals(e.cityCode) : name.equals(cityName(e.city));
            if (here && "fly_together".equals(e.eventType) && !e.canceled) {
                total++;
                if (!"earlier".equals(call.query.get("direction")) || e.id < boundary) {
                    inCity.add(0, e);
                }
            }
        }
        int size = queryInt(call, "size", 10);
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(size, inCity.size()); i++) {
            data.add(tasks.eventJson(inCity.get(i), viewer));
        }
        return Reply.ok("data", data).with("meta_data", meta(data.size(), total, inCity.size() > size));
    }

    /**
     * model/TaskModel.TaskList: the events the user follows, the newest first, ?size at a time;
     * direction=earlier gives those below ?boundary_id.
     */
    private Reply focusedEvents(Call call) {
        User user = state.requireUser(call);
        List<TaskRoutes.Event> focused = new ArrayList<>();
        int boundary = queryInt(call, "boundary_id", 0);
        int total = 0;
        for (TaskRoutes.Event e : tasks.events.values()) {
            if (e.focused.contains(user.id)) {
                total++;
                if (!"earlier".equals(call.query.get("direction")) || e.id < boundary) {
                    focused.add(0, e);
                }
            }
        }
        int size = queryInt(call, "size", 10);
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(size, focused.size()); i++) {
            data.add(tasks.eventJson(focused.get(i), user));
        }
        return Reply.ok("data", data).with("meta_data", meta(data.size(), total, focused.size() > size));
    }

    // ---- follow lists

    /**
     * model/DjiUserModel.UserList: the users the user follows (or who follow the user), by id
     * from the highest, ?size at a time; direction=earlier gives those below ?boundary_id.
     */
    private Reply users(Call call, boolean followings) {
        User viewer = state.optionalUser(call);
        User user = state.users.get(call.intParam("id"));
        if (user == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such user");
        }
        TreeSet<Integer> ids = new TreeSet<>();
        if (followings) {
            ids.addAll(state.followingsOf(user.id));
        } else {
            for (User other : state.users.values()) {
                if (state.followingsOf(other.id).contains(user.id)) {
                    ids.add(other.id);
                }
            }
        }
        List<Integer> after = new ArrayList<>();
        int boundary = queryInt(call, "boundary_id", 0);
        for (int id : ids.descendingSet()) {
            if (!"earlier".equals(call.query.get("direction")) || id < boundary) {
                after.add(id);
            }
        }
        int size = queryInt(call, "size", 10);
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(size, after.size()); i++) {
            data.add(state.userJson(state.users.get(after.get(i)), viewer));
        }
        return Reply.ok("data", data).with("meta_data", meta(data.size(), ids.size(), after.size() > size));
    }

    // ---- helpers

    /** model/MetaDataEntity of a cursor page. */
    private static JsonObject meta(int count, int total, boolean hasMore) {
        JsonObject meta = new JsonObject();
        meta.addProperty("count", count);
        meta.addProperty("total_count", total);
        meta.addProperty("has_more", hasMore);
        return meta;
    }

    /** A numeric query parameter; absent, blank or "null" (the app's first pages) gives the default. */
    private static int queryInt(Call call, String name, int otherwise) {
        String value = call.query.get(name);
        if (value == null || value.trim().isEmpty() || "null".equals(value)) {
            return otherwise;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(200, Reply.INVALID, "Not a number: " + name + "=" + value);
        }
    }

    /** A city name without the "市" some callers add ("深圳市" is "深圳"). */
    private static String cityName(String city) {
        if (city == null) {
            return null;
        }
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    static String isoTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}
