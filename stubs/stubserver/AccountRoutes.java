/*
 * Serves account calls from in-memory State: register binds eight handlers to the Router under
 * Call.PLUS, and each handler reads the call's fields, checks them, changes the shared users,
 * verify codes or tokens, and returns a Reply. Phone sign-up needs a prior users/verify call, and
 * a matching code is removed once used, so it works only once. Register and login both end in
 * session, which issues a fresh token and returns it with the user's own JSON and expires_in.
 * Refused input mostly comes back as Reply.error with HTTP 200 and an error code. An unknown user
 * id instead throws a 404 failure. updateProfile checks every field before it writes any.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The account basics of the community API: register (email, or phone with the code users/verify
 * sent), login, logout, a user's page and the own profile (account/UserLoginActivity,
 * UserRegisterActivity, UserRegisterPhoneActivity, UserSetActivity, AccountFragment).
 */
final class AccountRoutes {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9][0-9 -]{4,19}");

    private final State state;

    AccountRoutes(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.add(Call.PLUS, "POST", "users/verify", this::verify);
        router.add(Call.PLUS, "POST", "users/register", this::register);
        router.add(Call.PLUS, "POST", "users/login", this::login);
        router.add(Call.PLUS, "DELETE", "users/logout", this::logout);
        router.add(Call.PLUS, "GET", "users/{id}", this::user);
        router.add(Call.PLUS, "GET", "profile", this::profile);
        router.add(Call.PLUS, "PUT", "profile", this::updateProfile);
        router.add(Call.PLUS, "PUT", "profile/binded_alias", this::bindAlias);
    }

    /** Sends a six-digit code to the phone (StubServer.getVerifyCode reads it). */
    private Reply verify(Call call) {
        String phone = call.required("mobile_phone");
        if (!PHONE.matcher(phone).matches()) {
            return Reply.error(200, Reply.INVALID, "Not a valid phone number");
        }
        state.newVerifyCode(phone);
        return Reply.ok();
    }

    /** {email, password, client, device} or {mobile_phone, password, verify_code}. */
    private Reply register(Call call) {
        String email = call.string("email");
        String phone = call.string("mobile_phone");
        String password = call.required("password");
        if (password.length() < 6) {
            return Reply.error(200, Reply.INVALID, "The password needs at least 6 characters");
        }

        User user;
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) {
                return Reply.error(200, Reply.INVALID, "Not a valid email address");
            }
            if (state.userByEmail(email) != null) {
                return Reply.error(200, Reply.TAKEN, "This email is already registered");
            }
            user = state.addUser();
            user.email = email;
        } else if (phone != null) {
            if (state.userByPhone(phone) != null) {
                return Reply.error(200, Reply.TAKEN, "This phone number is already registered");
            }
            String code = call.required("verify_code");
            if (!code.equals(state.verifyCodes.get(phone))) {
                return Reply.error(200, Reply.WRONG_CODE, "Wrong verification code");
            }
            state.verifyCodes.remove(phone);
            user = state.addUser();
            user.mobile_phone = phone;
            user.verification_level = "mobile_phone";
        } else {
            return Reply.error(200, Reply.INVALID, "email or mobile_phone is required");
        }
        user.password = password;
        user.country = state.countryOrDefault(call.header("CountryCode")).get("alpha2").getAsString();
        return session(user);
    }

    /** {email | mobile_phone, password, client, device, country}. */
    private Reply login(Call call) {
        String email = call.string("email");
        String phone = call.string("mobile_phone");
        String password = call.required("password");
        if (email == null && phone == null) {
            return Reply.error(200, Reply.INVALID, "email or mobile_phone is required");
        }
        User user = email != null ? state.userByEmail(email) : state.userByPhone(phone);
        if (user == null || !user.password.equals(password)) {
            return Reply.error(200, Reply.WRONG_LOGIN, "Wrong account or password");
        }
        JsonObject country = state.country(call.string("country"));
        if (country != null) {
            user.country = country.get("alpha2").getAsString();
        }
        return session(user);
    }

    private Reply logout(Call call) {
        state.requireUser(call);
        state.dropToken(call.token());
        return Reply.ok();
    }

    /** Anyone may look; a logged-in viewer also learns whether they follow the user. */
    private Reply user(Call call) {
        User viewer = state.optionalUser(call);
        User user = state.users.get(call.intParam("id"));
        if (user == null) {
            throw Reply.fail(404, Reply.NOT_FOUND, "No such user");
        }
        return Reply.ok("data", state.userJson(user, viewer));
    }

    private Reply profile(Call call) {
        User user = state.requireUser(call);
        return Reply.ok("data", self(user, call.token()));
    }

    /**
     * model/DjiUserUpdateModel: the fields present change (avatar_id 0 keeps the avatar);
     * devices[{device_id, _destroy}] adds a device, or removes it when _destroy is "1"/"true".
     * Nothing changes when a field is refused.
     */
    private Reply updateProfile(Call call) {
        User user = state.requireUser(call);
        JsonObject body = call.json();

        String email = call.string("email");
        if (email != null && !email.equalsIgnoreCase(user.email)) {
            if (!EMAIL.matcher(email).matches()) {
                return Reply.error(200, Reply.INVALID, "Not a valid email address");
            }
            if (state.userByEmail(email) != null) {
                return Reply.error(200, Reply.TAKEN, "This email is already registered");
            }
        }
        String gender = call.string("gender");
        if (gender != null && !gender.equals("male") && !gender.equals("female")) {
            return Reply.error(200, Reply.INVALID, "gender is male or female");
        }
        JsonObject avatar = null;
        if (body.has("avatar_id") && body.get("avatar_id").getAsInt() != 0) {
            avatar = state.pictures.get(body.get("avatar_id").getAsInt());
            if (avatar == null) {
                return Reply.error(200, Reply.NOT_FOUND, "No such picture: " + body.get("avatar_id"));
            }
        }
        List<Integer> devices = new ArrayList<>(user.deviceIds);
        if (body.has("devices") && body.get("devices").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("devices")) {
                JsonObject d = e.getAsJsonObject();
                int id = d.get("device_id").getAsInt();
                if (state.device(id) == null) {
                    return Reply.error(200, Reply.INVALID, "No such device: " + id);
                }
                String destroy = d.has("_destroy") ? d.get("_destroy").getAsString() : null;
                devices.remove(Integer.valueOf(id));
                if (!"1".equals(destroy) && !"true".equals(destroy)) {
                    devices.add(id);
                }
            }
        }

        if (email != null) {
            user.email = email;
        }
        if (gender != null) {
            user.gender = gender;
        }
        if (call.string("nickname") != null) {
            user.nickname = call.string("nickname");
        }
        if (call.string("bio") != null) {
            user.bio = call.string("bio");
        }
        if (call.string("active_zone") != null) {
            user.active_zone = call.string("active_zone");
        }
        if (body.has("public_profile")) {
            user.public_profile = body.get("public_profile").getAsBoolean();
        }
        if (body.has("allow_push_notification")) {
            user.allow_push_notification = body.get("allow_push_notification").getAsBoolean();
        }
        if (avatar != null) {
            user.avatar = avatar.deepCopy();
        }
        user.deviceIds = devices;
        return Reply.ok("data", self(user, call.token()));
    }

    /** The app tells that its push alias is now the user's id. */
    private Reply bindAlias(Call call) {
        User user = state.requireUser(call);
        user.binded_alias = true;
        return Reply.ok("data", self(user, call.token()));
    }

    /** A new token for the user; data carries it with expires_in (seconds). */
    private Reply session(User user) {
        return Reply.ok("data", self(user, state.newToken(user)));
    }

    private JsonObject self(User user, String token) {
        JsonObject data = state.userJson(user, user);
        data.addProperty("token", token);
        data.addProperty("expires_in", state.expiresIn(token));
        return data;
    }
}
