package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user centre and what the account screens ask beyond AccountRoutes: a user's events,
 * comments and pilot stories, posting and deleting stories, follow and unfollow, the background
 * wall, the level service, a user's photos and videos on the photo site (State.photos, with the
 * owner's "user_id") and its sign-in, the shop's password reset and change
 * (account/UserCenterActivity, PilotStoryListActivity, PilotStoryPostActivity, PassForgetActivity,
 * PassModifyActivity, AccountFragment). Seed: "pilots" and "pilot_comments".
 */
final class UserCenterRoutes {

    private static final String PHOTO_HOST = "https://images.example/photos/";

    private final State state;
    private final TaskRoutes tasks;
    /** Comments the seed pilots left each other, as TaskRoutes keeps an event's comments. */
    private final List<JsonObject> pilotComments = new ArrayList<>();
    /** Pilot stories by id, oldest first: {id, user_id, content, picture_url}. */
    private final Map<Integer, JsonObject> stories = new LinkedHashMap<>();
    private int nextStoryId = 1;
    private int nextPhotoId = 1;
    /** email -> how many password-reset mails were sent to it. */
    private final Map<String, Integer> resetMails = new HashMap<>();

    UserCenterRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
        seed();
    }

    void register(Router router) {
        router.add(Call.PLUS, "GET", "users/{id}/events", this::events);
        router.add(Call.PLUS, "GET", "users/{id}/comments", this::comments);
        router.add(Call.PLUS, "GET", "users/{id}/pilot_stories", this::stories);
        router.add(Call.PLUS, "POST", "profile/pilot_stories", this::postStory);
        router.add(Call.PLUS, "DELETE", "profile/pilot_stories/{id}", this::deleteStory);
        router.add(Call.PLUS, "PUT", "users/{id}/focus", this::follow);
        router.add(Call.PLUS, "DELETE", "users/{id}/cancel_focus", this::unfollow);
        router.add(Call.PLUS, "PUT", "profile/background_wall", this::backgroundWall);
        router.add(Call.ROOT, "GET", "profile/{uid}", this::level);
        router.add(Call.PHOTO, "GET", "dds/photos/others", call -> photoList(call, false));
        router.add(Call.PHOTO, "GET", "dds/videos/others", call -> photoList(call, true));
        router.add(Call.PHOTO, "POST", "sign_in", this::photoSignIn);
        router.add(Call.SHOP, "POST", "user/password/reset", this::resetPassword);
        router.add(Call.SHOP, "PATCH", "user/password", this::changePassword);
    }

    // ---- the user centre

    private User userParam(Call call) {
        User user = state.users.get(call.intParam("id"));
        if (user == null) {
            throw Reply.fail(404, Reply.NOT_FOUND, "No such user");
        }
        return user;
    }

    /** model/TaskModel.TaskList: the events the user sponsors (TaskRoutes), newest first. */
    private Reply events(Call call) {
        User viewer = state.optionalUser(call);
        User user = userParam(call);
        JsonArray data = new JsonArray();
        for (TaskRoutes.Event e : tasks.events.values()) {
            if (e.userId == user.id) {
                data.add(tasks.eventJson(e, viewer));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) {
            newestFirst.add(data.get(i));
        }
        return Reply.ok("data", newestFirst).with("meta_data", meta(1, newestFirst.size()));
    }

    /**
     * model/CommentModel.CommentList: the comments others left on the user, on events
     * (TaskRoutes) and among the seed pilots, newest first.
     */
    private Reply comments(Call call) {
        User viewer = state.optionalUser(call);
        User user = userParam(call);
        List<JsonObject> received = new ArrayList<>(pilotComments);
        for (TaskRoutes.Event e : tasks.events.values()) {
            received.addAll(e.comments);
        }
        Collections.sort(received, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong());
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject c : received) {
            if (c.get("comment_to_id").getAsInt() != user.id) {
                continue;
            }
            JsonObject comment = new JsonObject();
            comment.add("id", c.get("id"));
            comment.add("content", c.get("content"));
            comment.add("satisfaction_level", c.get("satisfaction_level"));
            comment.addProperty("created_at", TaskRoutes.iso(c.get("created_at").getAsLong()));
            comment.add("commenter", tasks.userJson(state.users.get(c.get("commenter_id").getAsInt()), viewer));
            comment.add("comment_to", tasks.userJson(user, viewer));
            JsonArray pictures = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("picture_ids")) {
                pictures.add(state.pictures.get(id.getAsInt()).deepCopy());
            }
            comment.add("pictures", pictures);
            data.add(comment);
        }
        return Reply.ok("data", data).with("meta_data", meta(1, data.size()));
    }

    /** model/NearbyPilotStoryModel.NearbyPilotStoryReturn for ?page (from 1) and ?per_page, newest first. */
    private Reply stories(Call call) {
        state.optionalUser(call);
        User user = userParam(call);
        int page = queryInt(call, "page", 1);
        int perPage = queryInt(call, "per_page", 15);
        if (page < 1 || perPage < 1) {
            return Reply.error(200, Reply.INVALID, "page and per_page start at 1");
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject story : stories.values()) {
            if (story.get("user_id").getAsInt() == user.id) {
                own.add(0, story);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(own.size(), page * perPage); i++) {
            data.add(storyJson(own.get(i)));
        }
        return Reply.ok("data", data).with("meta_data", meta(page, own.size()));
    }

    /** {content, picture_url}: the story is the logged-in user's; data is the new story. */
    private Reply postStory(Call call) {
        User user = state.requireUser(call);
        String content = call.string("content");
        if (content == null) {
            return Reply.error(200, Reply.INVALID, "content is required");
        }
        if (content.length() > 140) {
            return Reply.error(200, Reply.INVALID, "A story has at most 140 characters");
        }
        return Reply.ok("data", storyJson(addStory(user, content, call.string("picture_url"))));
    }

    /** Only the story's author may delete it. */
    private Reply deleteStory(Call call) {
        User user = state.requireUser(call);
        JsonObject story = stories.get(call.intParam("id"));
        if (story == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such story");
        }
        if (story.get("user_id").getAsInt() != user.id) {
            return Reply.error(200, Reply.INVALID, "You can only delete your own stories");
        }
        stories.remove(story.get("id").getAsInt());
        return Reply.ok();
    }

    private Reply follow(Call call) {
        User user = state.requireUser(call);
        User other = userParam(call);
        if (other.id == user.id) {
            return Reply.error(200, Reply.INVALID, "You can't follow yourself");
        }
        state.followingsOf(user.id).add(other.id);
        return Reply.ok();
    }

    private Reply unfollow(Call call) {
        User user = state.requireUser(call);
        User other = userParam(call);
        if (!state.followingsOf(user.id).remove(other.id)) {
            return Reply.error(200, Reply.INVALID, "You don't follow this user");
        }
        return Reply.ok();
    }

    /** {picture_id}: an uploaded picture becomes the user's background wall. */
    private Reply backgroundWall(Call call) {
        User user = state.requireUser(call);
        JsonObject picture = state.pictures.get(Integer.parseInt(call.required("picture_id")));
        if (picture == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such picture: " + call.string("picture_id"));
        }
        user.background_wall = picture.deepCopy();
        return Reply.ok("data", state.userJson(user, user));
    }

    /** The level service, by uid: {ret (0 ok, 1 unknown uid), level {level}}. */
    private Reply level(Call call) {
        state.optionalUser(call);
        String uid = call.params.get("uid");
        for (User user : state.users.values()) {
            if (user.uid.equals(uid)) {
                JsonObject level = new JsonObject();
                level.addProperty("level", user.level);
                Reply reply = Reply.ok("level", level);
                reply.body.addProperty("ret", 0);
                return reply;
            }
        }
        Reply reply = Reply.ok();
        reply.body.addProperty("ret", 1);
        return reply;
    }

    // ---- the photo site

    /** model/SkypixelModel.SkypixelList of the ?email's account for ?page (from 1), ?page_size: newest first. */
    private Reply photoList(Call call, boolean videos) {
        String email = call.query.get("email");
        int page = queryInt(call, "page", 1);
        int size = queryInt(call, "page_size", 10);
        if (email == null || email.trim().isEmpty() || page < 1 || size < 1) {
            return photoStatus(1, "email, page and page_size are required");
        }
        User user = state.userByEmail(email.trim());
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject photo : state.photos.values()) {
            if (user != null && photo.has("user_id") && photo.get("user_id").getAsInt() == user.id
                    && videos == "videos".equals(photo.get("type").getAsString())) {
                own.add(0, photo);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
            JsonObject item = own.get(i).deepCopy();
            item.remove("user_id");
            item.remove("city");
            items.add(item);
        }
        Reply reply = photoStatus(0, "ok");
        reply.body.addProperty("page", page);
        reply.body.addProperty("page_size", size);
        reply.body.addProperty("total_page", (own.size() + size - 1) / size);
        reply.body.addProperty("total_count", own.size());
        reply.body.add("items", items);
        return reply;
    }

    private static Reply photoStatus(int status, String message) {
        Reply reply = Reply.ok();
        reply.body.addProperty("status", status);
        reply.body.addProperty("status_msg", message);
        return reply;
    }

    /**
     * {email, password} with the community token: the photo site shares the community's accounts,
     * so the token's own account signs in (the app keeps no password to send).
     */
    private Reply photoSignIn(Call call) {
        User user = state.requireUser(call);
        String email = call.string("email");
        String password = call.string("password");
        boolean sameAccount = email != null && (email.equalsIgnoreCase(user.email) || email.equals(user.mobile_phone));
        if (!sameAccount && !(password != null && password.equals(user.password))) {
            return photoStatus(1, "The email does not belong to this account");
        }
        return photoStatus(0, "ok");
    }

    // ---- the shop's password

    /** {email}: a reset link goes to the account's mail. */
    private Reply resetPassword(Call call) {
        String email = call.required("email");
        User user = state.userByEmail(email);
        if (user == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No account uses this email");
        }
        Integer sent = resetMails.get(user.email);
        resetMails.put(user.email, sent == null ? 1 : sent + 1);
        // The reset is only counted in resetMails and printed to standard output: no mail is sent
        // and no reset link or token is created, unlike a real password-reset service, which mails
        // a link to the account's address.
        System.out.println("Mail to " + user.email + ": reset your password");
        return Reply.ok();
    }

    /** {current_password, new_password}. */
    private Reply changePassword(Call call) {
        User user = state.requireUser(call);
        String current = call.required("current_password");
        String password = call.required("new_password");
        if (!current.equals(user.password)) {
            return Reply.error(200, Reply.WRONG_LOGIN, "The current password is wrong");
        }
        if (password.length() < 6) {
            return Reply.error(200, Reply.INVALID, "The password needs at least 6 characters");
        }
        user.password = password;
        return Reply.ok();
    }

    // ---- helpers

    private JsonObject addStory(User user, String content, String pictureUrl) {
        JsonObject story = new JsonObject();
        story.addProperty("id", nextStoryId++);
        story.addProperty("user_id", user.id);
        story.addProperty("content", content);
        story.addProperty("picture_url", pictureUrl);
        stories.put(story.get("id").getAsInt(), story);
        return story;
    }

    private static JsonObject storyJson(JsonObject story) {
        JsonObject o = new JsonObject();
        o.add("id", story.get("id"));
        o.add("content", story.get("content"));
        o.add("picture_url", story.get("picture_url"));
        return o;
    }

    private JsonObject addPhoto(User user, JsonObject seedPhoto) {
        String id = "p" + nextPhotoId++;
        JsonObject photo = seedPhoto.deepCopy();
        photo.addProperty("id", id);
        photo.addProperty("user_id", user.id);
        photo.addProperty("account_id", user.uid);
        photo.addProperty("account_name", user.nickname);
        for (String size : new String[]{"thumb_l_url", "thumb_s_url", "original_url"}) {
            photo.addProperty(size, PHOTO_HOST + id + "/" + size.replace("_url", "") + ".jpg");
        }
        photo.addProperty("created_at", (int) State.now() - 3600 * nextPhotoId);
        state.photos.put(id, photo);
        return photo;
    }

    private static JsonObject meta(int page, int total) {
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("total_count", total);
        return meta;
    }

    private static int queryInt(Call call, String name, int otherwise) {
        String value = call.query.get(name);
        if (value == null || value.isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw Reply.fail(200, Reply.INVALID, "Not a number: " + name);
        }
    }

    /** Seed pilots with their stories, photos and videos, and the comments they left each other. */
    private void seed() {
        if (!state.seed.has("pilots")) {
            return;
        }
        Map<String, User> byEmail = new HashMap<>();
        for (JsonElement e : state.seed.getAsJsonArray("pilots")) {
            JsonObject p = e.getAsJsonObject();
            User user = state.addUser();
            user.email = p.get("email").getAsString();
            user.password = p.get("password").getAsString();
            user.nickname = p.get("nickname").getAsString();
            user.gender = p.get("gender").getAsString();
            user.bio = p.get("bio").getAsString();
            user.active_zone = p.get("active_zone").getAsString();
            user.pilot_title = p.get("pilot_title").getAsString();
            user.level = p.get("level").getAsInt();
            user.country = p.get("country").getAsString();
            for (JsonElement d : p.getAsJsonArray("devices")) {
                user.deviceIds.add(d.getAsInt());
            }
            for (JsonElement s : p.getAsJsonArray("stories")) {
                addStory(user, s.getAsJsonObject().get("content").getAsString(),
                        s.getAsJsonObject().get("picture_url").getAsString());
            }
            for (JsonElement ph : p.getAsJsonArray("photos")) {
                addPhoto(user, ph.getAsJsonObject());
            }
            byEmail.put(user.email, user);
        }
        long day = 24 * 3600;
        int n = 0;
        for (JsonElement e : state.seed.getAsJsonArray("pilot_comments")) {
            JsonObject c = e.getAsJsonObject();
            User to = byEmail.get(c.get("to").getAsString());
            JsonObject comment = new JsonObject();
            comment.addProperty("id", 100000 + pilotComments.size() + 1);
            comment.addProperty("commenter_id", byEmail.get(c.get("from").getAsString()).id);
            comment.addProperty("comment_to_id", to.id);
            comment.add("satisfaction_level", c.get("satisfaction_level"));
            comment.add("content", c.get("content"));
            comment.addProperty("created_at", State.now() - (10 - n++) * day);
            comment.add("picture_ids", new JsonArray());
            pilotComments.add(comment);
            to.satisfactionLevels.add(c.get("satisfaction_level").getAsInt());
        }
    }
}
