/*
 * Serves the task and event routes from in-memory state: register maps each path to a handler.
 * Apart from coinsAvailable, each handler looks up the caller through State and the Event by its
 * id path parameter, checks the request, and changes the Event's maps and sets. It then answers
 * with eventJson or a smaller view. Events come from the seed JSON at construction, with times set
 * relative to the server's start, and new ones take ids from one counter. Comments, messages,
 * shows and tip records share a second counter. Times are kept as epoch seconds and read and
 * written as UTC text through time and iso. After seeding, coin balances change only in reward.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Tasks and fly-together events of the community API: the detail as each viewer sees it
 * (task/TaskViewActivity, FlyersViewActivity), applying (TaskResponseActivity), choosing
 * participants (ChooseParticipantActivity), cancel, interest and follow, comments with ratings,
 * coin tips, event messages (EventMessagePostActivity), photo shows (FlyersShowPost/ListActivity)
 * and the cancels that account/UserFeedbackActivity sends (its reports go to WalletRoutes'
 * feedbacks). The seed's "task_accounts" and "events" start it; POST events adds more (the
 * TaskPostModel body).
 */
final class TaskRoutes {

    static final List<String> TYPES = Arrays.asList("fly_together", "teaching", "learning", "aerial_film", "aerial_alliance");

    /** An application or a confirmed place: the applicant's message and, on a long-term task, the time they asked for. */
    static final class Member {
        final int userId;
        final String message;
        final Long start;
        final Long end;

        Member(int userId, String message, Long start, Long end) {
            this.userId = userId;
            this.message = message;
            this.start = start;
            this.end = end;
        }
    }

    /** One task or event; times are epoch seconds (UTC). */
    static final class Event {
        final int id;
        final int userId;
        final long createdAt;
        String title;
        String description;
        String eventType;
        Long start;
        Long end;
        boolean longTerm;
        String address;
        String city;
        String cityCode;
        String countryCode;
        String latitude;
        String longitude;
        float reward;
        String rewardCurrency;
        boolean acceptCoins;
        boolean allowWatch;
        String phone;
        String url;
        Integer flyFieldId;
        List<Integer> deviceIds = new ArrayList<>();
        List<Integer> pictureIds = new ArrayList<>();
        boolean canceled;
        String cancelReason;
        /** The notice the sponsor put on the group's task card. */
        String notice;
        /** user id -> pending application, in the order they applied. */
        final Map<Integer, Member> candidates = new LinkedHashMap<>();
        final Map<Integer, Member> confirmed = new LinkedHashMap<>();
        /** Interested users (the sponsor first); those who signed up are also in joined. */
        final Set<Integer> interested = new LinkedHashSet<>();
        final Set<Integer> joined = new LinkedHashSet<>();
        final Set<Integer> focused = new LinkedHashSet<>();
        /** Ids of the users who tipped on this event. */
        final Set<Integer> rewarded = new LinkedHashSet<>();
        /** Ratings left on this event: id, commenter_id, comment_to_id, content, satisfaction_level, created_at (epoch seconds), picture_ids. */
        final List<JsonObject> comments = new ArrayList<>();
        /** model/EventMessageModel without its user objects: id, content, created_at (epoch seconds), user_id, reply_to_id. */
        final List<JsonObject> messages = new ArrayList<>();
        /** model/ShowModel without its user: id, content, created_at (epoch seconds), user_id, picture_ids. */
        final List<JsonObject> shows = new ArrayList<>();

        Event(int id, int userId, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.createdAt = createdAt;
        }

        /** A long-term task has no end of its own; each appointment ends. */
        boolean ended(long now) {
            return !longTerm && end != null && end < now;
        }

        boolean started(long now) {
            return !longTerm && start != null && start < now;
        }

        /** One participant only: a short-term task of a sponsor who is not a store. */
        boolean single(State state) {
            return !longTerm && !"store".equals(state.users.get(userId).user_type);
        }
    }

    private final State state;
    final Map<Integer, Event> events = new LinkedHashMap<>();
    /** Coins each user may spend, by user id. */
    final Map<Integer, Float> coins = new HashMap<>();
    /** model/StoreModel of the accounts that are stores, by user id. */
    final Map<Integer, JsonObject> stores = new HashMap<>();
    /** model/CoinRecordsModel of every tip. */
    final List<JsonObject> rewards = new ArrayList<>();
    private int nextEventId = 1;
    private int nextId = 1;

    TaskRoutes(State state) {
        this.state = state;
        seed();
    }

    void register(Router router) {
        router.add(Call.PLUS, "GET", "events/{id}", this::detail);
        router.add(Call.PLUS, "POST", "events", this::create);
        router.add(Call.PLUS, "PUT", "events/{id}/apply", this::apply);
        router.add(Call.PLUS, "PUT", "events/{id}/confirm", this::confirm);
        router.add(Call.PLUS, "PUT", "events/{id}/cancel", this::cancel);
        router.add(Call.PLUS, "PUT", "events/{id}/interest", this::interest);
        router.add(Call.PLUS, "DELETE", "events/{id}/cancel_interest", this::cancelInterest);
        router.add(Call.PLUS, "PUT", "events/{id}/focus", this::focus);
        router.add(Call.PLUS, "DELETE", "events/{id}/cancel_focus", this::cancelFocus);
        router.add(Call.PLUS, "POST", "events/{id}/comments", this::comment);
        router.add(Call.PLUS, "GET", "profile/coins_available", this::coinsAvailable);
        router.add(Call.PLUS, "POST", "events/{id}/rewards", this::reward);
        router.add(Call.PLUS, "GET", "events/{id}/event_messages", this::messages);
        router.add(Call.PLUS, "POST", "events/{id}/event_messages", this::postMessage);
        router.add(Call.PLUS, "DELETE", "events/{id}/event_messages/{mid}", this::deleteMessage);
        router.add(Call.PLUS, "GET", "events/{id}/event_records", this::shows);
        router.add(Call.PLUS, "POST", "events/{id}/event_records", this::postShow);
    }

    // ---- routes

    /** The task as the caller sees it; anyone may look. */
    private Reply detail(Call call) {
        User viewer = state.optionalUser(call);
        return Reply.ok("data", eventJson(event(call), viewer));
    }

    /** model/TaskPostModel: a new task, sponsored by the caller. */
    private Reply create(Call call) {
        User user = state.requireUser(call);
        JsonObject body = call.json();
        String type = call.required("event_type");
        if (!TYPES.contains(type)) {
            return Reply.error(200, Reply.INVALID, "Unknown event_type: " + type);
        }
        String title = call.required("title");
        boolean longTerm = flag(body, "is_long_term");
        Long start = null;
        Long end = null;
        if (!longTerm) {
            start = time(call.required("start_at"));
            end = time(call.required("end_at"));
            if (end <= start) {
                return Reply.error(200, Reply.INVALID, "end_at must be after start_at");
            }
        }
        String address = call.required("address");
        if (!body.has("latitude") || !body.has("longitude")) {
            return Reply.error(200, Reply.INVALID, "latitude and longitude are required");
        }
        Integer flyField = body.has("fly_field_id") && !body.get("fly_field_id").isJsonNull() ? body.get("fly_field_id").getAsInt() : null;
        if (flyField != null && flyField != 0 && flyField(flyField) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such fly field: " + flyField);
        }
        List<Integer> devices = ids(body, "device_ids");
        for (int id : devices) {
            if (state.device(id) == null) {
                return Reply.error(200, Reply.INVALID, "No such device: " + id);
            }
        }
        List<Integer> pictures = ids(body, "picture_ids");
        pictures(pictures);

        Event e = new Event(nextEventId++, user.id, State.now());
        e.eventType = type;
        e.title = title;
        e.description = call.string("description");
        e.longTerm = longTerm;
        e.start = start;
        e.end = end;
        e.address = address;
        e.city = call.string("city");
        e.cityCode = call.string("city_code");
        e.countryCode = call.string("country_code");
        e.latitude = body.get("latitude").getAsString();
        e.longitude = body.get("longitude").getAsString();
        e.reward = body.has("reward") && !body.get("reward").isJsonNull() ? body.get("reward").getAsFloat() : 0f;
        e.rewardCurrency = call.string("reward_currency");
        e.acceptCoins = flag(body, "accept_coins");
        e.allowWatch = flag(body, "allow_watch");
        e.phone = call.string("phone");
        e.flyFieldId = flyField != null && flyField != 0 ? flyField : null;
        e.deviceIds = devices;
        e.pictureIds = pictures;
        e.interested.add(user.id);
        events.put(e.id, e);
        return Reply.ok("data", eventJson(e, user));
    }

    /** {id, message, start_at?, end_at?}: the caller applies; a long-term task needs the time asked for. */
    private Reply apply(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        long now = State.now();
        if (e.userId == user.id) {
            return Reply.error(200, Reply.INVALID, "You can't apply to your own task");
        }
        if (e.canceled || e.ended(now)) {
            return Reply.error(200, Reply.INVALID, "This task is closed");
        }
        if (e.candidates.containsKey(user.id) || e.confirmed.containsKey(user.id)) {
            return Reply.error(200, Reply.INVALID, "You have already applied");
        }
        if (e.single(state) && !e.confirmed.isEmpty()) {
            return Reply.error(200, Reply.INVALID, "This task has its participant already");
        }
        String message = call.required("message");
        Long start = null;
        Long end = null;
        if (e.longTerm) {
            start = time(call.required("start_at"));
            end = time(call.required("end_at"));
            if (end <= start) {
                return Reply.error(200, Reply.INVALID, "end_at must be after start_at");
            }
        }
        e.candidates.put(user.id, new Member(user.id, message, start, end));
        return Reply.ok("data", eventJson(e, user));
    }

    /** {id, user_ids}: the sponsor confirms applicants; a single-participant task takes one. */
    private Reply confirm(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        if (e.userId != user.id) {
            return Reply.error(200, Reply.INVALID, "Only the sponsor can choose participants");
        }
        if (e.canceled || e.ended(State.now())) {
            return Reply.error(200, Reply.INVALID, "This task is closed");
        }
        List<Integer> ids = ids(call.json(), "user_ids");
        if (ids.isEmpty()) {
            return Reply.error(200, Reply.INVALID, "user_ids is required");
        }
        for (int id : ids) {
            if (!e.candidates.containsKey(id)) {
                return Reply.error(200, Reply.INVALID, "User " + id + " has not applied");
            }
        }
        if (e.single(state) && e.confirmed.size() + ids.size() > 1) {
            return Reply.error(200, Reply.INVALID, "This task takes one participant");
        }
        for (int id : ids) {
            e.confirmed.put(id, e.candidates.remove(id));
        }
        return Reply.ok("data", eventJson(e, user));
    }

    /**
     * {id, reason}: the sponsor cancels the task before it ends; an applicant withdraws, and a
     * participant too before the start; a pilot who signed up for a fly_together event leaves it
     * (and its group). The group's quit sends no reason.
     */
    private Reply cancel(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        String reason = call.string("reason");
        long now = State.now();
        if (e.canceled) {
            return Reply.error(200, Reply.INVALID, "This task is already canceled");
        }
        if (e.userId == user.id) {
            if (e.ended(now)) {
                return Reply.error(200, Reply.INVALID, "This task has ended");
            }
            e.canceled = true;
            e.cancelReason = reason;
        } else if (e.candidates.containsKey(user.id)) {
            e.candidates.remove(user.id);
        } else if (e.confirmed.containsKey(user.id)) {
            if (e.started(now)) {
                return Reply.error(200, Reply.INVALID, "This task has started");
            }
            e.confirmed.remove(user.id);
        } else if ("fly_together".equals(e.eventType) && e.joined.contains(user.id)) {
            e.joined.remove(user.id);
            e.interested.remove(user.id);
        } else {
            return Reply.error(200, Reply.INVALID, "You have not joined this task");
        }
        return Reply.ok("data", eventJson(e, user));
    }

    /** {create_appointment}: interest, or with true a sign-up, which needs the event open. */
    private Reply interest(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        boolean signUp = flag(call.json(), "create_appointment");
        if (signUp && (e.canceled || e.ended(State.now()))) {
            return Reply.error(200, Reply.INVALID, "This event is closed");
        }
        e.interested.add(user.id);
        if (signUp) {
            e.joined.add(user.id);
        }
        return Reply.ok("data", eventJson(e, user));
    }

    private Reply cancelInterest(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        if (e.userId == user.id || !e.interested.contains(user.id)) {
            return Reply.error(200, Reply.INVALID, "You are not among the interested users");
        }
        e.interested.remove(user.id);
        e.joined.remove(user.id);
        return Reply.ok("data", eventJson(e, user));
    }

    private Reply focus(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        if (e.userId == user.id) {
            return Reply.error(200, Reply.INVALID, "You can't follow your own task");
        }
        e.focused.add(user.id);
        return Reply.ok("data", eventJson(e, user));
    }

    private Reply cancelFocus(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        e.focused.remove(user.id);
        return Reply.ok("data", eventJson(e, user));
    }

    /**
     * {event_id, comment{comment_to_id, content, satisfaction_level, picture_ids}}: once the task
     * is over, the sponsor rates a participant and a participant the sponsor, once each, 1 to 5.
     */
    private Reply comment(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        JsonObject comment = call.json().has("comment") ? call.json().getAsJsonObject("comment") : new JsonObject();
        int to = comment.has("comment_to_id") ? comment.get("comment_to_id").getAsInt() : 0;
        boolean sponsor = e.userId == user.id;
        Member member = e.confirmed.get(sponsor ? to : user.id);
        if (member == null || (!sponsor && to != e.userId)) {
            return Reply.error(200, Reply.INVALID, "Only the sponsor and a participant can rate each other");
        }
        long now = State.now();
        boolean over = e.longTerm ? member.end != null && member.end < now : e.ended(now);
        if (e.canceled || !over) {
            return Reply.error(200, Reply.INVALID, "The task is not over yet");
        }
        for (JsonObject c : e.comments) {
            if (c.get("commenter_id").getAsInt() == user.id && c.get("comment_to_id").getAsInt() == to) {
                return Reply.error(200, Reply.INVALID, "You have already commented");
            }
        }
        float level = comment.has("satisfaction_level") ? comment.get("satisfaction_level").getAsFloat() : 0f;
        if (level < 1 || level > 5) {
            return Reply.error(200, Reply.INVALID, "Please rate from 1 to 5 stars");
        }
        List<Integer> pictures = ids(comment, "picture_ids");
        pictures(pictures);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("commenter_id", user.id);
        c.addProperty("comment_to_id", to);
        c.addProperty("content", comment.has("content") && !comment.get("content").isJsonNull() ? comment.get("content").getAsString() : "");
        c.addProperty("satisfaction_level", level);
        c.addProperty("created_at", now);
        c.add("picture_ids", intArray(pictures));
        e.comments.add(c);
        state.users.get(to).satisfactionLevels.add(Math.round(level));
        return Reply.ok("data", commentJson(c, user));
    }

    /** ?currency=CNY: model/AvailableCoinsModel of the caller. */
    private Reply coinsAvailable(Call call) {
        User user = state.requireUser(call);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("available_coins", coinsOf(user.id));
        data.addProperty("available_soon_coins", 0);
        return Reply.ok("data", data);
    }

    /**
     * {event_id, rewardee_id, amount, currency}: on a task that takes coins, the sponsor and a
     * participant may tip each other once, whole coins and no more than they have.
     */
    private Reply reward(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        JsonObject body = call.json();
        int to = body.has("rewardee_id") ? body.get("rewardee_id").getAsInt() : 0;
        float amount = body.has("amount") ? body.get("amount").getAsFloat() : 0f;
        boolean pair = e.userId == user.id ? e.confirmed.containsKey(to) : e.confirmed.containsKey(user.id) && to == e.userId;
        if (!e.acceptCoins || !pair) {
            return Reply.error(200, Reply.INVALID, "No tips on this task");
        }
        if (e.rewarded.contains(user.id)) {
            return Reply.error(200, Reply.INVALID, "You have tipped already");
        }
        if (amount <= 0 || amount != Math.floor(amount)) {
            return Reply.error(200, Reply.INVALID, "The amount must be a whole number of coins");
        }
        if (amount > coinsOf(user.id)) {
            return Reply.error(200, Reply.INVALID, "Not enough coins");
        }
        coins.put(user.id, coinsOf(user.id) - amount);
        coins.put(to, coinsOf(to) + amount);
        e.rewarded.add(user.id);
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("amount", (int) amount);
        record.addProperty("equal_money", amount / 10);
        record.addProperty("from_system", false);
        record.addProperty("created_at", iso(State.now()));
        record.addProperty("description", e.title);
        record.addProperty("transfer_type", "reward");
        record.addProperty("status", "completed");
        record.add("user", userJson(user, user));
        record.add("rewardee", userJson(state.users.get(to), user));
        rewards.add(record);
        return Reply.ok("data", record);
    }

    /**
     * ?direction=&boundary_id=&size=: newest first; "earlier" pages on from the boundary, the
     * meta_data.offset of the page before (the id of its oldest message).
     */
    private Reply messages(Call call) {
        User viewer = state.optionalUser(call);
        Event e = event(call);
        List<JsonObject> page = page(e.messages, call);
        JsonArray data = new JsonArray();
        for (JsonObject m : page) {
            data.add(messageJson(e, m, viewer));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("offset", page.isEmpty() ? 0 : page.get(page.size() - 1).get("id").getAsInt());
        meta.addProperty("has_more", !page.isEmpty() && e.messages.indexOf(page.get(page.size() - 1)) > 0);
        meta.addProperty("total_count", e.messages.size());
        return Reply.ok("data", data).with("meta_data", meta);
    }

    /** {content, event_id, reply_to_id?}: from the sponsor or an interested user. */
    private Reply postMessage(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        if (e.userId != user.id && !e.interested.contains(user.id)) {
            return Reply.error(200, Reply.INVALID, "Join the event first");
        }
        String content = call.required("content");
        JsonObject body = call.json();
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("content", content);
        m.addProperty("created_at", State.now());
        m.addProperty("user_id", user.id);
        if (body.has("reply_to_id")) {
            int replyTo = body.get("reply_to_id").getAsInt();
            if (!state.users.containsKey(replyTo)) {
                return Reply.error(200, Reply.NOT_FOUND, "No such user: " + replyTo);
            }
            m.addProperty("reply_to_id", replyTo);
        }
        e.messages.add(m);
        return Reply.ok("data", messageJson(e, m, user));
    }

    private Reply deleteMessage(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        int id = call.intParam("mid");
        for (JsonObject m : e.messages) {
            if (m.get("id").getAsInt() == id) {
                if (m.get("user_id").getAsInt() != user.id) {
                    return Reply.error(200, Reply.INVALID, "You can delete only your own messages");
                }
                e.messages.remove(m);
                return Reply.ok();
            }
        }
        throw Reply.fail(404, Reply.NOT_FOUND, "No such message");
    }

    /** ?direction=&boundary_id=&size=: the photo shows, newest first; meta_data.has_more. */
    private Reply shows(Call call) {
        User viewer = state.optionalUser(call);
        Event e = event(call);
        List<JsonObject> page = page(e.shows, call);
        JsonArray data = new JsonArray();
        for (JsonObject s : page) {
            data.add(showJson(s, viewer));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("has_more", !page.isEmpty() && e.shows.indexOf(page.get(page.size() - 1)) > 0);
        meta.addProperty("total_count", e.shows.size());
        return Reply.ok("data", data).with("meta_data", meta);
    }

    /** {content, picture_ids?}: a photo show by the sponsor or someone who signed up. */
    private Reply postShow(Call call) {
        User user = state.requireUser(call);
        Event e = event(call);
        if (e.userId != user.id && !e.joined.contains(user.id)) {
            return Reply.error(200, Reply.INVALID, "Sign up for the event first");
        }
        String content = call.required("content");
        List<Integer> pictures = ids(call.json(), "picture_ids");
        pictures(pictures);
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("content", content);
        s.addProperty("created_at", State.now());
        s.addProperty("user_id", user.id);
        s.add("picture_ids", intArray(pictures));
        e.shows.add(s);
        return Reply.ok("data", showJson(s, user));
    }

    // ---- views

    /** model/TaskModel as viewer (null: anonymous) sees it. */
    JsonObject eventJson(Event e, User viewer) {
        long now = State.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("title", e.title);
        o.addProperty("description", e.description);
        o.addProperty("event_type", e.eventType);
        o.addProperty("notice", e.notice);
        o.addProperty("start_at", e.start == null ? null : iso(e.start));
        o.addProperty("end_at", e.end == null ? null : iso(e.end));
        o.addProperty("is_long_term", e.longTerm);
        o.addProperty("address", e.address);
        o.addProperty("city", e.city);
        o.addProperty("city_code", e.cityCode);
        o.addProperty("country_code", e.countryCode);
        o.addProperty("latitude", e.latitude);
        o.addProperty("longitude", e.longitude);
        o.addProperty("reward", (int) e.reward);
        o.addProperty("reward_currency", e.rewardCurrency);
        o.addProperty("accept_coins", e.acceptCoins);
        o.addProperty("allow_watch", e.allowWatch);
        o.addProperty("phone", e.phone);
        o.addProperty("url", e.url);
        o.addProperty("created_at", iso(e.createdAt));
        o.addProperty("status", status(e, now));
        o.add("user", userJson(state.users.get(e.userId), viewer));
        // The sponsor and the confirmed participants see each other's phone.
        if (viewer != null && e.confirmed.containsKey(viewer.id)) {
            o.getAsJsonObject("user").addProperty("mobile_phone", state.users.get(e.userId).mobile_phone);
        }
        JsonArray devices = new JsonArray();
        for (int id : e.deviceIds) {
            devices.add(state.device(id));
        }
        o.add("devices", devices);
        o.add("pictures", pictures(e.pictureIds));
        if (e.flyFieldId != null) {
            o.add("fly_field", flyField(e.flyFieldId));
        }
        o.add("candidates", members(e.candidates, viewer));
        JsonArray confirmed = members(e.confirmed, viewer);
        if (viewer != null && viewer.id == e.userId) {
            for (JsonElement m : confirmed) {
                m.getAsJsonObject().addProperty("mobile_phone", state.users.get(m.getAsJsonObject().get("id").getAsInt()).mobile_phone);
            }
        }
        o.add("confirmed_candidates", confirmed);
        JsonArray interested = new JsonArray();
        for (int id : e.interested) {
            interested.add(userJson(state.users.get(id), viewer));
        }
        o.add("interested_users", interested);
        o.addProperty("interests_count", e.interested.size());
        o.addProperty("joins_count", e.joined.size());
        JsonArray comments = new JsonArray();
        for (JsonObject c : e.comments) {
            comments.add(commentJson(c, viewer));
        }
        o.add("comments", comments);
        int id = viewer == null ? 0 : viewer.id;
        o.addProperty("joined", e.joined.contains(id) || e.candidates.containsKey(id) || e.confirmed.containsKey(id));
        o.addProperty("is_focused", e.focused.contains(id));
        o.addProperty("has_rewarded", e.rewarded.contains(id));
        return o;
    }

    /** canceled; else pending or confirmed before the start, in_progress, then finished. */
    static String status(Event e, long now) {
        if (e.canceled) {
            return "canceled";
        }
        if (e.ended(now)) {
            return "finished";
        }
        if (e.started(now)) {
            return "in_progress";
        }
        return e.confirmed.isEmpty() ? "pending" : "confirmed";
    }

    /** A user as State shows them, with the store of a store account. */
    JsonObject userJson(User user, User viewer) {
        JsonObject o = state.userJson(user, viewer);
        if (stores.containsKey(user.id)) {
            o.add("store", stores.get(user.id).deepCopy());
        }
        return o;
    }

    private JsonArray members(Map<Integer, Member> members, User viewer) {
        JsonArray array = new JsonArray();
        for (Member m : members.values()) {
            JsonObject o = userJson(state.users.get(m.userId), viewer);
            o.addProperty("message", m.message);
            if (m.start != null) {
                JsonObject appointment = new JsonObject();
                appointment.addProperty("start_at", iso(m.start));
                appointment.addProperty("end_at", iso(m.end));
                o.add("appointment", appointment);
            }
            array.add(o);
        }
        return array;
    }

    private JsonObject commentJson(JsonObject c, User viewer) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("content", c.get("content"));
        o.add("satisfaction_level", c.get("satisfaction_level"));
        o.addProperty("created_at", iso(c.get("created_at").getAsLong()));
        o.add("commenter", userJson(state.users.get(c.get("commenter_id").getAsInt()), viewer));
        o.add("comment_to", userJson(state.users.get(c.get("comment_to_id").getAsInt()), viewer));
        o.add("pictures", pictures(ints(c.getAsJsonArray("picture_ids"))));
        return o;
    }

    private JsonObject messageJson(Event e, JsonObject m, User viewer) {
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("content", m.get("content"));
        o.addProperty("created_at", iso(m.get("created_at").getAsLong()));
        o.add("user", userJson(state.users.get(m.get("user_id").getAsInt()), viewer));
        if (m.has("reply_to_id")) {
            o.add("reply_to", userJson(state.users.get(m.get("reply_to_id").getAsInt()), viewer));
        }
        JsonObject event = new JsonObject();
        event.addProperty("id", e.id);
        event.addProperty("title", e.title);
        o.add("event", event);
        return o;
    }

    private JsonObject showJson(JsonObject s, User viewer) {
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.add("content", s.get("content"));
        o.addProperty("created_at", iso(s.get("created_at").getAsLong()));
        o.add("user", userJson(state.users.get(s.get("user_id").getAsInt()), viewer));
        o.add("pictures", pictures(ints(s.getAsJsonArray("picture_ids"))));
        return o;
    }

    /** model/PictureModel of each uploaded picture; an unknown id answers 404. */
    JsonArray pictures(List<Integer> ids) {
        JsonArray array = new JsonArray();
        for (int id : ids) {
            JsonObject picture = state.pictures.get(id);
            if (picture == null) {
                throw Reply.fail(200, Reply.NOT_FOUND, "No such picture: " + id);
            }
            array.add(picture.deepCopy());
        }
        return array;
    }

    // ---- helpers

    Event event(Call call) {
        Event e = events.get(call.intParam("id"));
        if (e == null) {
            throw Reply.fail(404, Reply.NOT_FOUND, "No such task");
        }
        return e;
    }

    float coinsOf(int userId) {
        Float c = coins.get(userId);
        return c == null ? 0f : c;
    }

    JsonObject flyField(int id) {
        for (JsonElement f : state.seed.getAsJsonArray("fly_fields")) {
            if (f.getAsJsonObject().get("id").getAsInt() == id) {
                return f.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    static boolean flag(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() && body.get(key).getAsBoolean();
    }

    /**
     * A page of a list kept oldest first, returned newest first: from the newest, or with
     * direction "earlier" from the item before boundary_id; size items at most.
     */
    private static List<JsonObject> page(List<JsonObject> items, Call call) {
        int size = parse(call.query.get("size"), 10);
        int boundary = parse(call.query.get("boundary_id"), 0);
        boolean earlier = "earlier".equals(call.query.get("direction")) && boundary > 0;
        List<JsonObject> page = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0 && page.size() < size; i--) {
            if (!earlier || items.get(i).get("id").getAsInt() < boundary) {
                page.add(items.get(i));
            }
        }
        return page;
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Ids of a JSON array of numbers or numeric strings; absent or null gives none. */
    static List<Integer> ids(JsonObject body, String key) {
        List<Integer> ids = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            ids = ints(body.getAsJsonArray(key));
        }
        return ids;
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    private static JsonArray intArray(List<Integer> ids) {
        JsonArray array = new JsonArray();
        for (int id : ids) {
            array.add(id);
        }
        return array;
    }

    private static final String[] TIME_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};

    /** Epoch seconds of a UTC time as the app sends it (TimeUtils.convertToUTC: "yyyy-MM-dd HH:mm") or ISO 8601. */
    static long time(String text) {
        for (String format : TIME_FORMATS) {
            if (text.length() != format.replace("'", "").length()) {
                continue;
            }
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            try {
                return f.parse(text).getTime() / 1000;
            } catch (ParseException e) {
                // not this form
            }
        }
        throw Reply.fail(200, Reply.INVALID, "Not a valid time: " + text);
    }

    /** The form TimeUtils.getTimeFrom8601UTC reads. */
    static String iso(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMATS[0], Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }

    // ---- seed

    /**
     * "task_accounts": the accounts of the seed events (a store has "store", and "coins" to tip
     * with); "events": tasks with times in hours from the server's start, their participants,
     * those who signed up and the comments, naming accounts by email.
     */
    private void seed() {
        if (!state.seed.has("events")) {
            return;
        }
        for (JsonElement a : state.seed.getAsJsonArray("task_accounts")) {
            JsonObject o = a.getAsJsonObject();
            User user = state.addUser();
            user.email = o.get("email").getAsString();
            user.password = o.get("password").getAsString();
            user.nickname = o.get("nickname").getAsString();
            user.country = state.seed.get("default_country").getAsString();
            user.mobile_phone = o.get("mobile_phone").getAsString();
            user.verification_level = "mobile_phone";
            if (o.has("store")) {
                user.user_type = "store";
                JsonObject store = o.getAsJsonObject("store").deepCopy();
                store.addProperty("user_id", user.id);
                stores.put(user.id, store);
            }
            coins.put(user.id, o.has("coins") ? o.get("coins").getAsFloat() : 0f);
        }
        long now = State.now();
        for (JsonElement x : state.seed.getAsJsonArray("events")) {
            JsonObject o = x.getAsJsonObject();
            long start = now + Math.round(o.get("start_in_hours").getAsDouble() * 3600);
            Event e = new Event(nextEventId++, account(o.get("sponsor")), start - 3 * 24 * 3600);
            e.eventType = o.get("event_type").getAsString();
            e.title = o.get("title").getAsString();
            e.description = o.get("description").getAsString();
            e.start = start;
            e.end = start + Math.round(o.get("hours").getAsDouble() * 3600);
            e.address = o.get("address").getAsString();
            e.city = o.get("city").getAsString();
            e.cityCode = o.get("city_code").getAsString();
            e.countryCode = state.seed.get("default_country").getAsString();
            e.latitude = o.get("latitude").getAsString();
            e.longitude = o.get("longitude").getAsString();
            e.reward = o.has("reward") ? o.get("reward").getAsFloat() : 0f;
            e.rewardCurrency = o.has("reward_currency") ? o.get("reward_currency").getAsString() : null;
            e.acceptCoins = flag(o, "accept_coins");
            e.flyFieldId = o.has("fly_field_id") ? o.get("fly_field_id").getAsInt() : null;
            e.interested.add(e.userId);
            for (JsonElement m : o.has("confirmed") ? o.getAsJsonArray("confirmed") : new JsonArray()) {
                int id = account(m);
                e.confirmed.put(id, new Member(id, "", null, null));
            }
            for (JsonElement m : o.has("joined") ? o.getAsJsonArray("joined") : new JsonArray()) {
                e.interested.add(account(m));
                e.joined.add(account(m));
            }
            for (JsonElement m : o.has("comments") ? o.getAsJsonArray("comments") : new JsonArray()) {
                JsonObject c = m.getAsJsonObject();
                JsonObject comment = new JsonObject();
                comment.addProperty("id", nextId++);
                comment.addProperty("commenter_id", account(c.get("from")));
                comment.addProperty("comment_to_id", account(c.get("to")));
                comment.add("content", c.get("content"));
                comment.add("satisfaction_level", c.get("satisfaction_level"));
                comment.addProperty("created_at", e.end + 3600);
                comment.add("picture_ids", new JsonArray());
                e.comments.add(comment);
                state.users.get(account(c.get("to"))).satisfactionLevels.add(c.get("satisfaction_level").getAsInt());
            }
            events.put(e.id, e);
        }
    }

    private int account(JsonElement email) {
        return state.userByEmail(email.getAsString()).id;
    }
}
