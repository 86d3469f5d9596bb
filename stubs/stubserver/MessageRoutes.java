package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The messages of the community API (message/*): one-to-one chats and the session list, the task
 * group chats with their notice, members and mute, the follow and fly notices, read stamps and
 * deletes. A group is the chat of one event of TaskRoutes: its sponsor and the users who applied
 * or showed interest (leaving is TaskRoutes' cancel, the pictures are PhotoRoutes' uploads). The
 * follow notices are the tasks the users one follows post; the fly notices are the event messages
 * others leave on one's events or in reply to one.
 */
final class MessageRoutes {

    private static final String TEXT = "text";
    private static final String CUSTOM = "custom";
    private static final String GROUP = "group";
    private static final String FOCUS = "focus";
    private static final String REMARK = "remark";
    private static final String FLY_SESSION = "fly_tweet";

    /** A repeated write (Volley retries POSTs on timeout) within this many seconds is the same message. */
    private static final int RESEND_WINDOW = 120;
    private static final int MAX_PAGE = 50;

    private static final class Message {
        final int id;
        final String type;
        final int senderId;
        /** The other user of a chat, or the user a notice is for; 0 in a group. */
        final int receiverId;
        /** The event of a group message; 0 elsewhere. */
        final int eventId;
        final String content;
        final JsonObject picture;
        final JsonObject data;
        final long createdAt;
        final int sendId;
        final String stamp;
        String forwardType;
        int forwardId;
        /** Users who have not read it yet. */
        final Set<Integer> unreadBy = new HashSet<>();

        Message(int id, String type, int senderId, int receiverId, int eventId, String content,
                JsonObject picture, JsonObject data, int sendId) {
            this.id = id;
            this.type = type;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.eventId = eventId;
            this.content = content;
            this.picture = picture;
            this.data = data;
            this.createdAt = State.now();
            this.sendId = sendId;
            this.stamp = "msg-" + id + "-" + createdAt;
        }

        boolean chatOf(int a, int b) {
            return eventId == 0 && (TEXT.equals(type) || CUSTOM.equals(type))
                    && ((senderId == a && receiverId == b) || (senderId == b && receiverId == a));
        }
    }

    private final State state;
    private final TaskRoutes tasks;
    /** Every message, oldest first; deleting one removes it. */
    private final List<Message> messages = new ArrayList<>();
    /** "chat:<low id>:<high id>", "group:<event>", "focus:<user>", "fly:<user>" -> session id. */
    private final Map<String, Integer> sessionIds = new HashMap<>();
    /** event id -> the members who turned the group's notifications off. */
    private final Map<Integer, Set<Integer>> muted = new HashMap<>();
    /** event id -> the members already announced in the group with a new_member message. */
    private final Map<Integer, Set<Integer>> announced = new HashMap<>();
    /**
     * What the notices already told: "follow:<user>:<event>" for a task a followed user posted,
     * "fly:<event>:<message>" for an event message.
     */
    private final Set<String> noticed = new HashSet<>();
    private int nextMessageId = 1;

    MessageRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
    }

    void register(Router router) {
        router.add(Call.PLUS, "GET", "messages/sessions", this::sessions);
        router.add(Call.PLUS, "GET", "messages/sessions/{userId}", this::chat);
        router.add(Call.PLUS, "POST", "messages", this::send);
        router.add(Call.PLUS, "PUT", "messages/read", this::read);
        router.add(Call.PLUS, "DELETE", "messages/delete", this::delete);
        router.add(Call.PLUS, "GET", "messages/notifications", this::followNotices);
        router.add(Call.PLUS, "GET", "message_sessions/{sessionId}", this::flyNotices);
        router.add(Call.PLUS, "GET", "events/{id}/group_messages", this::groupMessages);
        router.add(Call.PLUS, "POST", "events/{id}/group_messages", this::sendToGroup);
        router.add(Call.PLUS, "GET", "events/{id}/group_messages/members", this::members);
        router.add(Call.PLUS, "GET", "events/{id}/group_messages/push_notification_status", this::pushStatus);
        router.add(Call.PLUS, "PUT", "events/{id}/group_messages/push_notification", this::setPush);
        router.add(Call.PLUS, "PUT", "events/{id}/notice", this::setNotice);
    }

    // ---- one-to-one chats

    /**
     * The user's sessions, newest first: a chat per partner, a group per event with messages, the
     * follow notices and (with include=fly_tweet) the fly notices. Paged by last_message_id.
     */
    private Reply sessions(Call call) {
        User user = state.requireUser(call);
        syncNotices(user);
        Map<String, Message> newest = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String key = sessionKey(m, user);
            if (key != null && !newest.containsKey(key)) {
                newest.put(key, m);
            }
        }
        for (int eventId : tasks.events.keySet()) {
            if (members(eventId, false).contains(user.id)) {
                announceMembers(eventId);
                Message m = newestOfGroup(eventId);
                if (m != null) {
                    newest.put("group:" + eventId, m);
                }
            }
        }
        boolean withFly = FLY_SESSION.equals(call.query.get("include"));
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Message> e : newest.entrySet()) {
            String key = e.getKey();
            Message m = e.getValue();
            if (key.startsWith("fly:") && !withFly) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.addProperty("session_id", sessionId(key));
            s.add("newest_message", messageJson(m, user));
            s.addProperty("last_message_id", m.id);
            s.addProperty("delete", false);
            s.addProperty("allow_push_notification", true);
            s.addProperty("is_focus_messages", key.startsWith("focus:"));
            if (key.startsWith("chat:")) {
                s.addProperty("session_type", "message");
                int other = m.senderId == user.id ? m.receiverId : m.senderId;
                s.add("user", state.userJson(state.users.get(other), user));
            } else if (key.startsWith("group:")) {
                TaskRoutes.Event event = tasks.events.get(m.eventId);
                JsonArray pictures = new JsonArray();
                for (int id : event.pictureIds) {
                    pictures.add(state.pictures.get(id).deepCopy());
                }
                JsonObject brief = new JsonObject();
                brief.addProperty("id", m.eventId);
                brief.addProperty("title", event.title);
                brief.add("pictures", pictures);
                s.addProperty("session_type", GROUP);
                s.add("event", brief);
                s.addProperty("allow_push_notification", !mutedBy(m.eventId).contains(user.id));
            } else if (key.startsWith("focus:")) {
                s.addProperty("session_type", FOCUS);
            } else {
                s.addProperty("session_type", FLY_SESSION);
            }
            list.add(s);
        }
        list.sort((a, b) -> Integer.compare(b.get("last_message_id").getAsInt(),
                a.get("last_message_id").getAsInt()));
        return page(list, call, s -> s.get("last_message_id").getAsInt(), s -> s);
    }

    /** The messages between the caller and another user (the app passes the user's id). */
    private Reply chat(Call call) {
        User user = state.requireUser(call);
        User other = requireOther(call.intParam("userId"));
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.chatOf(user.id, other.id)) {
                list.add(0, m);
            }
        }
        return page(list, call, m -> m.id, m -> messageJson(m, user));
    }

    /**
     * {receiver_id, content | picture_id, message_send_id}; a task card also carries
     * is_custom:true and data, the card's fields as a JSON object or as its text.
     */
    private Reply send(Call call) {
        User user = state.requireUser(call);
        JsonObject body = call.json();
        User receiver = requireOther(body.has("receiver_id") ? body.get("receiver_id").getAsInt() : 0);
        if (receiver.id == user.id) {
            return Reply.error(200, Reply.INVALID, "You can't send a message to yourself");
        }
        String content = call.string("content");
        JsonObject picture = picture(body);
        if (content == null && picture == null) {
            return Reply.error(200, Reply.INVALID, "The message is empty");
        }
        JsonObject data = null;
        boolean custom = body.has("is_custom") && body.get("is_custom").getAsBoolean();
        if (custom && body.has("data") && !body.get("data").isJsonNull()) {
            JsonElement d = body.get("data");
            data = d.isJsonObject() ? d.getAsJsonObject() : new JsonParser().parse(d.getAsString()).getAsJsonObject();
            data.addProperty("user_id", user.id);
        }
        int sendId = body.has("message_send_id") ? body.get("message_send_id").getAsInt() : 0;
        Message m = repeated(user.id, receiver.id, 0, sendId, content, picture);
        if (m == null) {
            m = add(new Message(nextMessageId++, custom ? CUSTOM : TEXT, user.id, receiver.id, 0, content,
                    picture, data, sendId));
            m.unreadBy.add(receiver.id);
        }
        return Reply.ok("data", messageJson(m, user));
    }

    /** {message_stamps: [...]}: the caller has read these; messagelist holds those now marked. */
    private Reply read(Call call) {
        User user = state.requireUser(call);
        JsonArray done = new JsonArray();
        JsonElement stamps = call.json().get("message_stamps");
        if (stamps == null || !stamps.isJsonArray()) {
            return Reply.error(200, Reply.INVALID, "message_stamps is required");
        }
        for (JsonElement e : stamps.getAsJsonArray()) {
            for (Message m : messages) {
                if (m.stamp.equals(e.getAsString()) && m.unreadBy.remove(user.id)) {
                    done.add(m.stamp);
                }
            }
        }
        return Reply.ok("messagelist", done);
    }

    /** {ids: [...]}: the sender takes back their own messages, from every side. */
    private Reply delete(Call call) {
        User user = state.requireUser(call);
        JsonElement ids = call.json().get("ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.error(200, Reply.INVALID, "ids is required");
        }
        List<Message> gone = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            Message m = byId(e.getAsInt());
            if (m == null) {
                return Reply.error(200, Reply.NOT_FOUND, "No such message: " + e);
            }
            if (m.senderId != user.id) {
                return Reply.error(200, Reply.INVALID, "Only the sender can delete a message");
            }
            gone.add(m);
        }
        messages.removeAll(gone);
        return Reply.ok();
    }

    // ---- notices

    /** Focus notices: the tasks the users the caller follows have posted. */
    private Reply followNotices(Call call) {
        User user = state.requireUser(call);
        syncNotices(user);
        return page(noticesFor(user, FOCUS), call, m -> m.id, m -> messageJson(m, user));
    }

    /** Comments and replies on the caller's events, in the caller's fly session. */
    private Reply flyNotices(Call call) {
        User user = state.requireUser(call);
        int sessionId = call.intParam("sessionId");
        if (!Integer.valueOf(sessionId).equals(sessionIds.get("fly:" + user.id))) {
            throw Reply.fail(404, Reply.NOT_FOUND, "No such session: " + sessionId);
        }
        syncNotices(user);
        return page(noticesFor(user, REMARK), call, m -> m.id, m -> messageJson(m, user));
    }

    private Message notice(int receiverId, int senderId, String type, String content, JsonObject data,
            String forwardType, int forwardId) {
        Message m = add(new Message(nextMessageId++, type, senderId, receiverId, 0, content, null, data, 0));
        m.forwardType = forwardType;
        m.forwardId = forwardId;
        m.unreadBy.add(receiverId);
        return m;
    }

    /**
     * Turns what happened since the last look into the user's notices: a focus notice for each
     * task a followed user posted, and a remark for each event message another user left on the
     * user's event or in reply to them.
     */
    private void syncNotices(User user) {
        Set<Integer> followed = state.followingsOf(user.id);
        for (TaskRoutes.Event e : tasks.events.values()) {
            if (followed.contains(e.userId) && noticed.add("follow:" + user.id + ":" + e.id)) {
                JsonObject data = eventData(e, null);
                JsonObject address = new JsonObject();
                address.addProperty("street", e.address);
                address.addProperty("lat", e.latitude);
                address.addProperty("lon", e.longitude);
                data.add("address", address);
                data.addProperty("is_long_term", e.longTerm);
                if (e.start != null) {
                    data.addProperty("start_at", iso(e.start));
                    data.addProperty("end_at", iso(e.end));
                }
                notice(user.id, e.userId, FOCUS, displayName(state.users.get(e.userId)) + " posted a new task",
                        data, "Event", e.id);
            }
            for (JsonObject m : e.messages) {
                int from = m.get("user_id").getAsInt();
                int to = m.has("reply_to_id") ? m.get("reply_to_id").getAsInt() : e.userId;
                if (to == user.id && from != user.id && noticed.add("fly:" + e.id + ":" + m.get("id"))) {
                    JsonObject data = eventData(e, m.has("reply_to_id") ? "replyToReply" : "comment");
                    data.add("comment_content", m.get("content"));
                    notice(user.id, from, REMARK, m.get("content").getAsString(), data, "Event", e.id);
                }
            }
        }
    }

    /** The PushModel data of a notice about the event. */
    private static JsonObject eventData(TaskRoutes.Event e, String messageType) {
        JsonObject data = new JsonObject();
        data.addProperty("messageType", messageType);
        data.addProperty("event_id", e.id);
        data.addProperty("event_name", e.title);
        data.addProperty("event_type", e.eventType);
        data.addProperty("user_id", e.userId);
        return data;
    }

    private List<Message> noticesFor(User user, String type) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (type.equals(m.type) && m.receiverId == user.id) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- task group chats

    private Reply groupMessages(Call call) {
        User user = state.requireUser(call);
        int eventId = requireMember(call, user);
        announceMembers(eventId);
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.eventId == eventId) {
                list.add(0, m);
            }
        }
        return page(list, call, m -> m.id, m -> messageJson(m, user));
    }

    /** {event_id, content | picture_id, message_send_id}: reaches every member of the group. */
    private Reply sendToGroup(Call call) {
        User user = state.requireUser(call);
        int eventId = requireMember(call, user);
        JsonObject body = call.json();
        String content = call.string("content");
        JsonObject picture = picture(body);
        if (content == null && picture == null) {
            return Reply.error(200, Reply.INVALID, "The message is empty");
        }
        announceMembers(eventId);
        int sendId = body.has("message_send_id") ? body.get("message_send_id").getAsInt() : 0;
        Message m = repeated(user.id, 0, eventId, sendId, content, picture);
        if (m == null) {
            m = add(new Message(nextMessageId++, GROUP, user.id, 0, eventId, content, picture, null, sendId));
            m.unreadBy.addAll(members(eventId, false));
            m.unreadBy.remove(user.id);
        }
        return Reply.ok("data", messageJson(m, user));
    }

    /** The owner first, then who applied or signed up; with only_applied_users=false also the interested. */
    private Reply members(Call call) {
        User user = state.requireUser(call);
        int eventId = requireMember(call, user);
        List<Integer> ids = new ArrayList<>(members(eventId, "true".equals(call.query.get("only_applied_users"))));
        int size = size(call);
        int from = 0;
        if ("earlier".equals(call.query.get("direction")) && call.query.containsKey("boundary_id")) {
            from = ids.indexOf(Integer.parseInt(call.query.get("boundary_id"))) + 1;
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < ids.size() && i < from + size; i++) {
            data.add(state.userJson(state.users.get(ids.get(i)), user));
        }
        return Reply.ok("data", data).with("meta_data", meta(ids.size(), data.size(), from + size < ids.size()));
    }

    private Reply pushStatus(Call call) {
        User user = state.requireUser(call);
        int eventId = requireMember(call, user);
        return Reply.ok("data", pushJson(eventId, user));
    }

    /** {id, allow_push_notification}: the caller's notifications of this group, on or off. */
    private Reply setPush(Call call) {
        User user = state.requireUser(call);
        int eventId = requireMember(call, user);
        JsonElement allow = call.json().get("allow_push_notification");
        if (allow == null || allow.isJsonNull()) {
            return Reply.error(200, Reply.INVALID, "allow_push_notification is required");
        }
        if (allow.getAsBoolean()) {
            mutedBy(eventId).remove(user.id);
        } else {
            mutedBy(eventId).add(user.id);
        }
        return Reply.ok("data", pushJson(eventId, user));
    }

    /** {id, notice}: the owner's notice on the group's task card. */
    private Reply setNotice(Call call) {
        User user = state.requireUser(call);
        TaskRoutes.Event event = requireEvent(call);
        if (event.userId != user.id) {
            return Reply.error(200, Reply.INVALID, "Only the sponsor can change the notice");
        }
        event.notice = call.required("notice");
        return Reply.ok();
    }

    // ---- helpers

    private Message add(Message m) {
        messages.add(m);
        return m;
    }

    private Message byId(int id) {
        for (Message m : messages) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The same write arriving again (a retry), or null. */
    private Message repeated(int senderId, int receiverId, int eventId, int sendId, String content,
            JsonObject picture) {
        if (sendId == 0) {
            return null;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (State.now() - m.createdAt > RESEND_WINDOW) {
                break;
            }
            if (m.senderId == senderId && m.receiverId == receiverId && m.eventId == eventId && m.sendId == sendId
                    && String.valueOf(m.content).equals(String.valueOf(content))
                    && String.valueOf(m.picture).equals(String.valueOf(picture))) {
                return m;
            }
        }
        return null;
    }

    private User requireOther(int id) {
        User other = state.users.get(id);
        if (other == null) {
            throw Reply.fail(404, Reply.NOT_FOUND, "No such user: " + id);
        }
        return other;
    }

    /** picture_id of the body as the uploaded picture, null when absent or 0. */
    private JsonObject picture(JsonObject body) {
        if (!body.has("picture_id") || body.get("picture_id").getAsInt() == 0) {
            return null;
        }
        JsonObject picture = state.pictures.get(body.get("picture_id").getAsInt());
        if (picture == null) {
            throw Reply.fail(200, Reply.NOT_FOUND, "No such picture: " + body.get("picture_id"));
        }
        return picture.deepCopy();
    }

    private TaskRoutes.Event requireEvent(Call call) {
        TaskRoutes.Event event = tasks.events.get(call.intParam("id"));
        if (event == null) {
            throw Reply.fail(404, Reply.NOT_FOUND, "No such event: " + call.params.get("id"));
        }
        return event;
    }

    private int requireMember(Call call, User user) {
        int eventId = requireEvent(call).id;
        if (!members(eventId, false).contains(user.id)) {
            throw Reply.fail(200, Reply.INVALID, "You are not a member of this group");
        }
        return eventId;
    }

    /** The sponsor, then the participants and applicants, then (unless onlyApplied) the interested. */
    private Set<Integer> members(int eventId, boolean onlyApplied) {
        TaskRoutes.Event event = tasks.events.get(eventId);
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(event.userId);
        ids.addAll(event.confirmed.keySet());
        ids.addAll(event.candidates.keySet());
        ids.addAll(event.joined);
        if (!onlyApplied) {
            ids.addAll(event.interested);
        }
        return ids;
    }

    /** Each member who joined since the last look gets a new_member message in the group. */
    private void announceMembers(int eventId) {
        TaskRoutes.Event event = tasks.events.get(eventId);
        Set<Integer> done = announcedIn(eventId);
        for (int id : members(eventId, false)) {
            if (id != event.userId && done.add(id)) {
                JsonObject data = eventData(event, "new_member");
                data.addProperty("user_id", id);
                Message m = add(new Message(nextMessageId++, GROUP, id, 0, eventId, null, null, data, 0));
                m.unreadBy.addAll(members(eventId, false));
                m.unreadBy.remove(id);
            }
        }
    }

    private Message newestOfGroup(int eventId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).eventId == eventId) {
                return messages.get(i);
            }
        }
        return null;
    }

    private Set<Integer> mutedBy(int eventId) {
        Set<Integer> set = muted.get(eventId);
        if (set == null) {
            set = new HashSet<>();
            muted.put(eventId, set);
        }
        return set;
    }

    private Set<Integer> announcedIn(int eventId) {
        Set<Integer> set = announced.get(eventId);
        if (set == null) {
            set = new HashSet<>();
            announced.put(eventId, set);
        }
        return set;
    }

    private JsonObject pushJson(int eventId, User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", eventId);
        o.addProperty("allow_push_notification", !mutedBy(eventId).contains(user.id));
        return o;
    }

    /** The session the message belongs to for this user, null when it is not theirs. */
    private String sessionKey(Message m, User user) {
        if (m.eventId != 0) {
            return null;
        }
        if (FOCUS.equals(m.type)) {
            return m.receiverId == user.id ? "focus:" + user.id : null;
        }
        if (REMARK.equals(m.type)) {
            return m.receiverId == user.id ? "fly:" + user.id : null;
        }
        if (m.senderId == user.id || m.receiverId == user.id) {
            return "chat:" + Math.min(m.senderId, m.receiverId) + ":" + Math.max(m.senderId, m.receiverId);
        }
        return null;
    }

    private int sessionId(String key) {
        Integer id = sessionIds.get(key);
        if (id == null) {
            id = sessionIds.size() + 1;
            sessionIds.put(key, id);
        }
        return id;
    }

    /** model/MessageModel as the viewer sees it. */
    private JsonObject messageJson(Message m, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("message_type", m.type);
        o.addProperty("content", m.content);
        o.addProperty("created_at", iso(m.createdAt));
        o.addProperty("message_stamp", m.stamp);
        o.addProperty("message_send_id", m.sendId);
        o.addProperty("unread", m.unreadBy.contains(viewer.id));
        o.add("sender", state.userJson(state.users.get(m.senderId), viewer));
        if (m.receiverId != 0) {
            o.add("receiver", state.userJson(state.users.get(m.receiverId), viewer));
        }
        if (m.picture != null) {
            o.add("picture", m.picture.deepCopy());
        }
        if (m.data != null) {
            o.add("data", m.data.deepCopy());
        }
        if (m.forwardType != null) {
            o.addProperty("forward_to_type", m.forwardType);
            o.addProperty("forward_to_id", m.forwardId);
        }
        return o;
    }

    interface IdOf<T> {
        int id(T item);
    }

    interface ToJson<T> {
        JsonObject json(T item);
    }

    /**
     * One page of a newest-first list, as direction, boundary_id and size ask: no direction gives
     * the newest, "earlier" those before the boundary, "newer" those just after it (still newest
     * first). has_more tells whether the list goes on past the page in the direction read.
     */
    private <T> Reply page(List<T> newestFirst, Call call, IdOf<T> idOf, ToJson<T> toJson) {
        String direction = call.query.get("direction");
        int size = size(call);
        List<T> candidates = new ArrayList<>();
        if ("earlier".equals(direction) || "newer".equals(direction)) {
            int boundary = Integer.parseInt(call.query.get("boundary_id"));
            for (T item : newestFirst) {
                int id = idOf.id(item);
                if ("earlier".equals(direction) ? id < boundary : id > boundary) {
                    candidates.add(item);
                }
            }
        } else {
            candidates.addAll(newestFirst);
        }
        List<T> page = "newer".equals(direction)
                ? candidates.subList(Math.max(0, candidates.size() - size), candidates.size())
                : candidates.subList(0, Math.min(size, candidates.size()));
        JsonArray data = new JsonArray();
        for (T item : page) {
            data.add(toJson.json(item));
        }
        boolean more = candidates.size() > page.size();
        return Reply.ok("data", data).with("meta_data", meta(newestFirst.size(), page.size(), more));
    }

    private static int size(Call call) {
        String size = call.query.get("size");
        int n = size == null || size.isEmpty() ? 10 : Integer.parseInt(size);
        return Math.max(1, Math.min(MAX_PAGE, n));
    }

    private static JsonObject meta(int total, int count, boolean hasMore) {
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", 1);
        meta.addProperty("total_count", total);
        meta.addProperty("count", count);
        meta.addProperty("has_more", hasMore);
        return meta;
    }

    /** The name the app shows for a user: the nickname, else the email's part before the @, else the phone. */
    private static String displayName(User user) {
        if (user.nickname != null) {
            return user.nickname;
        }
        return user.email != null ? user.email.substring(0, user.email.indexOf('@')) : user.mobile_phone;
    }

    private static String iso(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}
