package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A reply in the envelope model/BaseModel reads: {"success": true, ...fields} or
 * {"success": false, "error": {"code", "message"}}. Errors the app reads from the body (a taken
 * email, a wrong password) go out with status 200, as Volley hands other statuses to
 * onErrorResponse without the body. A picture goes out as its bytes instead.
 */
final class Reply {

    static final int INVALID = 100001;
    /** Read by UserRegisterActivity / UserRegisterPhoneActivity: the account already exists. */
    static final int TAKEN = 100100;
    static final int WRONG_LOGIN = 100101;
    static final int WRONG_CODE = 100102;
    static final int NOT_LOGGED_IN = 100401;
    static final int NOT_FOUND = 100404;

    final int status;
    final JsonObject body = new JsonObject();
    /** A picture's bytes and Content-Type, sent instead of body; null for JSON. */
    byte[] bytes;
    String type;

    private Reply(int status) {
        this.status = status;
    }

    static Reply ok() {
        Reply reply = new Reply(200);
        reply.body.addProperty("success", true);
        return reply;
    }

    static Reply ok(String key, JsonElement value) {
        return ok().with(key, value);
    }

    Reply with(String key, JsonElement value) {
        body.add(key, value);
        return this;
    }

    static Reply image(byte[] bytes, String type) {
        Reply reply = new Reply(200);
        reply.bytes = bytes;
        reply.type = type;
        return reply;
    }

    static Reply error(int status, int code, String message) {
        Reply reply = new Reply(status);
        reply.body.addProperty("success", false);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        reply.body.add("error", error);
        return reply;
    }

    static Failure fail(int status, int code, String message) {
        return new Failure(error(status, code, message));
    }

    /** Thrown by a route (or a State check) to answer with an error at once. */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(reply.body.toString(), null, false, false);
            this.reply = reply;
        }
    }
}
