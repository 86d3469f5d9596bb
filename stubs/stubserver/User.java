package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** One account of the community backend, as State keeps it. */
final class User {

    final int id;
    /** The account-system id (the app asks the level service with it). */
    final String uid;
    String email;
    String mobile_phone;
    String password;
    String nickname;
    String gender;
    String bio;
    String active_zone;
    String pilot_title;
    int level;
    String user_type = "personal";
    /** null, "mobile_phone" or "identity" (model/DjiUserModel). */
    String verification_level;
    boolean allow_push_notification = true;
    boolean public_profile;
    boolean binded_alias;
    List<String> authorized_event_types = new ArrayList<>();
    JsonObject avatar;
    JsonObject background_wall;
    /** Ids from seed.json "devices". */
    List<Integer> deviceIds = new ArrayList<>();
    /** satisfaction_level of each comment others left on this user. */
    List<Integer> satisfactionLevels = new ArrayList<>();
    /** alpha2 of the user's country; picks the currency of the credits. */
    String country;
    int creditCents;

    User(int id) {
        this.id = id;
        this.uid = String.valueOf(9000000 + id);
    }
}
