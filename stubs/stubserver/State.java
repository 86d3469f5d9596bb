package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server remembers: the seed data and what the app has done since the start.
 * Routes run one at a time (StubServer locks this object around each one).
 */
final class State {

    /** Seconds a token lives; the app counts a user as logged out within the last hour. */
    static final int TOKEN_LIFETIME = 30 * 24 * 3600;

    private static final class Session {
        final int userId;
        final long expiresAt;

        Session(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** phone -> the code users/verify sent to it. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Uploaded pictures (PictureModel JSON) by id. */
    final Map<Integer, JsonObject> pictures = new HashMap<>();
    /** The bytes of each uploaded picture, by the path of every URL its upload's answer gave. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** The photo site's photos (SkypixelModel JSON plus "city" and the owner's "user_id") by id. */
    final Map<String, JsonObject> photos = new LinkedHashMap<>();
    /** user id -> ids of the users they follow. */
    final Map<Integer, Set<Integer>> followings = new HashMap<>();

    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;

    State(JsonObject seed) {
        this.seed = seed;
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IOException("/stubserver/seed.json is not on the class path");
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- seed look-ups

    /** The seed country with this alpha2 (any case), or null. */
    JsonObject country(String alpha2) {
        if (alpha2 != null) {
            for (JsonElement e : seed.getAsJsonArray("countries")) {
                if (e.getAsJsonObject().get("alpha2").getAsString().equalsIgnoreCase(alpha2.trim())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject countryOrDefault(String alpha2) {
        JsonObject country = country(alpha2);
        return country != null ? country : country(seed.get("default_country").getAsString());
    }

    /** The seed device {id, name, slug} with this id, or null. */
    JsonObject device(int id) {
        for (JsonElement series : seed.getAsJsonArray("devices")) {
            for (JsonElement d : series.getAsJsonObject().getAsJsonArray("devices")) {
                if (d.getAsJsonObject().get("id").getAsInt() == id) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- accounts and tokens

    User addUser() {
        User user = new User(nextUserId++);
        users.put(user.id, user);
        return user;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.mobile_phone)) {
                return u;
            }
        }
        return null;
    }

    String newToken(User user) {
        String token = randomHex(20);
        sessions.put(token, new Session(user.id, now() + TOKEN_LIFETIME));
        return token;
    }

    /** Seconds the token has left. */
    int expiresIn(String token) {
        return (int) (sessions.get(token).expiresAt - now());
    }

    void dropToken(String token) {
        sessions.remove(token);
    }

    /** The user of the call's token; 401 when the token is missing, unknown or expired. */
    User requireUser(Call call) {
        String token = call.token();
        if (token == null || token.isEmpty()) {
            throw Reply.fail(401, Reply.NOT_LOGGED_IN, "Please log in");
        }
        Session session = sessions.get(token);
        if (session == null || session.expiresAt <= now()) {
            throw Reply.fail(401, Reply.NOT_LOGGED_IN, "The token is invalid or has expired");
        }
        return users.get(session.userId);
    }

    /** The user of a token passed outside the Authorization header; null when unknown or expired. */
    User userByToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null || session.expiresAt <= now() ? null : users.get(session.userId);
    }

    /** Like requireUser, but a call without an Authorization header is anonymous (null). */
    User optionalUser(Call call) {
        return call.token() == null ? null : requireUser(call);
    }

    void newVerifyCode(String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        verifyCodes.put(phone, code);
        System.out.println("Text message to " + phone + ": verification code " + code);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- views

    Set<Integer> followingsOf(int userId) {
        Set<Integer> set = followings.get(userId);
        if (set == null) {
            set = new HashSet<>();
            followings.put(userId, set);
        }
        return set;
    }

    int followersCount(int userId) {
        int count = 0;
        for (Set<Integer> set : followings.values()) {
            if (set.contains(userId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The user as model/DjiUserModel reads it, seen by viewer (null: anonymous). Others see the
     * phone only when the user made the profile public, and never the credits or settings.
     */
    JsonObject userJson(User user, User viewer) {
        boolean self = viewer != null && viewer.id == user.id;
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("uid", user.uid);
        o.addProperty("email", user.email);
        if (self || user.public_profile) {
            o.addProperty("mobile_phone", user.mobile_phone);
        }
        o.addProperty("nickname", user.nickname);
        o.addProperty("gender", user.gender);
        o.addProperty("bio", user.bio);
        o.addProperty("active_zone", user.active_zone);
        o.addProperty("pilot_title", user.pilot_title);
        o.addProperty("level", user.level);
        o.addProperty("user_type", user.user_type);
        o.addProperty("verification_level", user.verification_level);
        o.addProperty("public_profile", user.public_profile);
        JsonArray types = new JsonArray();
        for (String t : TaskPostRoutes.authorizedEventTypes(user)) {
            types.add(t);
        }
        o.add("authorized_event_types", types);
        o.add("avatar", user.avatar);
        o.add("background_wall", user.background_wall);
        JsonArray devices = new JsonArray();
        for (int id : user.deviceIds) {
            devices.add(device(id));
        }
        o.add("devices", devices);
        o.addProperty("followers_count", followersCount(user.id));
        o.addProperty("followings_count", followingsOf(user.id).size());
        o.addProperty("following", viewer != null && followingsOf(viewer.id).contains(user.id));
        int sum = 0;
        for (int level : user.satisfactionLevels) {
            sum += level;
        }
        int count = user.satisfactionLevels.size();
        o.addProperty("received_comments_count", count);
        o.addProperty("average_satisfaction_level",
                String.format(Locale.US, "%.1f", count == 0 ? 0f : (float) sum / count));
        if (self) {
            o.addProperty("allow_push_notification", user.allow_push_notification);
            o.addProperty("binded_alias", user.binded_alias);
            o.add("credits", creditsJson(user));
        }
        return o;
    }

    /** model/DJICreditModel in the currency of the user's country. */
    JsonObject creditsJson(User user) {
        JsonObject country = countryOrDefault(user.country);
        int subunit = country.get("subunit_to_unit").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("amount", (float) user.creditCents / subunit);
        o.addProperty("amount_cents", user.creditCents);
        o.addProperty("currency", country.get("currency").getAsString());
        o.addProperty("currency_symbol", country.get("currency_symbol").getAsString());
        o.addProperty("subunit_to_unit", subunit);
        return o;
    }
}
