package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The My tab's own pages beyond the account basics: the store credit log (shop API;
 * account/UserStoreActivity, MyCreditActivity; the balance alone, GET credits, is
 * UserCenterRoutes'), coins (community rewards;
 * account/MyCoinActivity), binding a verified phone (account/UserAuthPhoneActivity,
 * UserAuthEnPhoneActivity) and feedback (account/UserFeedbackActivity).
 * Credit and coins come in from the back office (StubServer.grantCredit / grantCoins); coins
 * also move by the tips of TaskRoutes, whose balances (TaskRoutes.coins) are the ones shown here.
 */
final class WalletRoutes {

    static final String COMPLETED = "completed";
    static final String PENDING = "pending";

    private final State state;
    /** user id -> credit log entries, oldest first: {cents, status, category, note, date}. */
    final Map<Integer, List<JsonObject>> creditLogs = new HashMap<>();
    private final TaskRoutes tasks;
    /**
     * Every coin record, oldest first, under one id sequence: the system's grants
     * (model/CoinRecordsModel with rewardee_id, without the users) and TaskRoutes' tips, which
     * get their id here when first listed.
     */
    final List<JsonObject> coinRecords = new ArrayList<>();
    private final Map<JsonObject, Integer> tipIds = new IdentityHashMap<>();
    /** Feedbacks as posted, with the sender's id, the kind and an id. */
    final List<JsonObject> feedbacks = new ArrayList<>();
    private int nextCoinId = 1;

    WalletRoutes(State state, TaskRoutes tasks) {
        this.state = state;
        this.tasks = tasks;
    }

    WalletRoutes register(Router router) {
        router.add(Call.SHOP, "GET", "credits/logs", this::creditLogs);
        router.add(Call.PLUS, "GET", "rewards", this::rewards);
        router.add(Call.PLUS, "PUT", "profile/bind_mobile_phone", this::bindPhone);
        router.add(Call.PLUS, "POST", "feedbacks", this::feedback);
        return this;
    }

    // ---- store credit

    /**
     * A back-office credit (or debit, cents < 0); pending shows as soon available. The user's
     * creditCents (the balance GET credits and the user JSON show) is the completed sum.
     */
    void grantCredit(User user, int cents, boolean pending) {
        List<JsonObject> logs = creditLogs.get(user.id);
        if (logs == null) {
            logs = new ArrayList<>();
            creditLogs.put(user.id, logs);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("cents", cents);
        entry.addProperty("status", pending ? PENDING : COMPLETED);
        entry.addProperty("category", cents >= 0 ? "grant" : "deduction");
        entry.addProperty("note", cents >= 0 ? "Store credit granted" : "Store credit deducted");
        entry.addProperty("date", format("yyyy-MM-dd", new Date()));
        logs.add(entry);
        user.creditCents = sum(user, COMPLETED);
    }

    private int sum(User user, String status) {
        int cents = 0;
        for (JsonObject e : logsOf(user)) {
            if (e.get("status").getAsString().equals(status)) {
                cents += e.get("cents").getAsInt();
            }
        }
        return cents;
    }

    /** The user's entries, newest first. */
    private List<JsonObject> logsOf(User user) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> logs = creditLogs.get(user.id);
        if (logs != null) {
            for (JsonObject e : logs) {
                out.add(0, e);
            }
        }
        return out;
    }

    /**
     * ?page (from 1; 0 reads as 1), ?perpage (0: balances only), ?country (the currency shown):
     * model/DJICreditRecord.
     */
    private Reply creditLogs(Call call) {
        User user = state.requireUser(call);
        JsonObject country = creditCountry(call, user);
        List<JsonObject> logs = logsOf(user);
        int page = Math.max(1, AddressRoutes.intQuery(call, "page", 1));
        int perpage = Math.max(0, AddressRoutes.intQuery(call, "perpage", 10));

        JsonObject credits = new JsonObject();
        credits.addProperty("per_page", perpage);
        credits.addProperty("current_page", page);
        credits.addProperty("total_pages", perpage == 0 ? 0 : (logs.size() + perpage - 1) / perpage);
        credits.addProperty("currency", country.get("currency").getAsString());
        credits.addProperty("currency_symbol", country.get("currency_symbol").getAsString());
        credits.addProperty("subunit_to_unit", country.get("subunit_to_unit").getAsInt());
        credits.add("available", money(sum(user, COMPLETED), country));
        credits.add("available_soon", money(sum(user, PENDING), country));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perpage; i < logs.size() && i < page * perpage; i++) {
            JsonObject e = logs.get(i);
            int cents = e.get("cents").getAsInt();
            JsonObject log = new JsonObject();
            log.add("date", e.get("date"));
            log.add("note", e.get("note"));
            log.add("category", e.get("category"));
            log.addProperty("category_name", cents >= 0 ? "Store credit" : "Deduction");
            log.add("status", e.get("status"));
            log.addProperty("status_name", PENDING.equals(e.get("status").getAsString()) ? "Pending" : "Completed");
            log.addProperty("change", (cents >= 0 ? "+" : "-") + country.get("currency_symbol").getAsString()
                    + units(Math.abs(cents), country.get("subunit_to_unit").getAsInt()));
            out.add(log);
        }
        credits.add("logs", out);
        return Reply.ok("credits", credits);
    }

    private JsonObject creditCountry(Call call, User user) {
        String alpha2 = call.query.get("country");
        JsonObject country = state.country(alpha2 == null || alpha2.isEmpty() ? user.country : alpha2);
        if (country == null) {
            throw Reply.fail(200, Reply.INVALID, "The shop has no country " + alpha2);
        }
        return country;
    }

    private static JsonObject money(int cents, JsonObject country) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", (float) cents / country.get("subunit_to_unit").getAsInt());
        o.addProperty("amount_cents", cents);
        return o;
    }

    private static String units(int cents, int subunit) {
        if (subunit == 1) {
            return String.valueOf(cents);
        }
        return String.format(Locale.US, "%d.%02d", cents / subunit, cents % subunit);
    }

    // ---- coins

    /** Coins the system grants the user; pending ones show as soon available and can't be spent yet. */
    void grantCoins(User user, int amount, boolean pending) {
        if (!pending) {
            tasks.coins.put(user.id, tasks.coinsOf(user.id) + amount);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextCoinId++);
        record.addProperty("amount", amount);
        record.addProperty("from_system", true);
        record.addProperty("created_at", format("yyyy-MM-dd'T'HH:mm:ss'Z'", new Date()));
        record.addProperty("description", "Coins granted");
        record.addProperty("transfer_type", "system_granted");
        record.addProperty("status", pending ? PENDING : COMPLETED);
        record.addProperty("rewardee_id", user.id);
        coinRecords.add(record);
    }

    /**
     * ?direction= (""/"earlier": older than boundary_id, "newer": newer; boundary 0 is the
     * newest end) &boundary_id= &size=: the user's records, newest first, with meta_data
     * {has_more, coins{available (TaskRoutes' balance), total, available_soon}}.
     */
    private Reply rewards(Call call) {
        User user = state.requireUser(call);
        String direction = call.query.get("direction");
        int boundary = AddressRoutes.intQuery(call, "boundary_id", 0);
        int size = AddressRoutes.intQuery(call, "size", 10);
        boolean newer = "newer".equals(direction);
        for (JsonObject tip : tasks.rewards) {
            if (!tipIds.containsKey(tip)) {
                tipIds.put(tip, nextCoinId);
                JsonObject record = tip.deepCopy();
                record.addProperty("id", nextCoinId++);
                record.addProperty("rewardee_id", tip.getAsJsonObject("rewardee").get("id").getAsInt());
                record.addProperty("user_id", tip.getAsJsonObject("user").get("id").getAsInt());
                coinRecords.add(record);
            }
        }

        List<JsonObject> mine = new ArrayList<>();
        int soon = 0;
        for (JsonObject r : coinRecords) {
            boolean received = r.get("rewardee_id").getAsInt() == user.id;
            boolean sent = r.has("user_id") && r.get("user_id").getAsInt() == user.id;
            if (!received && !sent) {
                continue;
            }
            if (received && PENDING.equals(r.get("status").getAsString())) {
                soon += r.get("amount").getAsInt();
            }
            int id = r.get("id").getAsInt();
            if (boundary == 0 || (newer ? id > boundary : id < boundary)) {
                mine.add(0, r);
            }
        }
        JsonArray data = new JsonArray();
        // Newer pages are the ones just past the boundary: the oldest of the newer records.
        int from = newer && boundary != 0 ? Math.max(0, mine.size() - size) : 0;
        for (int i = from; i < mine.size() && i < from + size; i++) {
            data.add(coinJson(mine.get(i), user));
        }
        int available = (int) tasks.coinsOf(user.id);
        JsonObject coins = new JsonObject();
        coins.addProperty("available", available);
        coins.addProperty("total", available + soon);
        coins.addProperty("available_soon", soon);
        JsonObject meta = new JsonObject();
        meta.addProperty("has_more", mine.size() > size);
        meta.add("coins", coins);
        return Reply.ok("data", data).with("meta_data", meta);
    }

    /** A tip keeps the users as they were; a grant shows the rewardee as they are. */
    private JsonObject coinJson(JsonObject record, User viewer) {
        JsonObject o = record.deepCopy();
        o.remove("rewardee_id");
        o.remove("user_id");
        if (!o.has("rewardee")) {
            o.add("rewardee", state.userJson(state.users.get(record.get("rewardee_id").getAsInt()), viewer));
        }
        return o;
    }

    // ---- phone and feedback

    /** {mobile_phone, verify_code}: the code users/verify sent to that phone binds it. */
    private Reply bindPhone(Call call) {
        User user = state.requireUser(call);
        String phone = call.required("mobile_phone");
        String code = call.required("verify_code");
        if (!code.equals(state.verifyCodes.get(phone))) {
            return Reply.error(200, Reply.WRONG_CODE, "Wrong verification code");
        }
        User owner = state.userByPhone(phone);
        if (owner != null && owner.id != user.id) {
            return Reply.error(200, Reply.TAKEN, "This phone number is already bound to another account");
        }
        state.verifyCodes.remove(phone);
        user.mobile_phone = phone;
        if (!"identity".equals(user.verification_level)) {
            user.verification_level = "mobile_phone";
        }
        JsonObject data = state.userJson(user, user);
        data.addProperty("token", call.token());
        data.addProperty("expires_in", state.expiresIn(call.token()));
        return Reply.ok("data", data);
    }

    /**
     * {content, picture_ids?, respondent_type "user"|"event" + respondent_id, or latitude and
     * longitude for a hot zone}. The kind stored is the respondent type, "hot_zone" or "feedback".
     */
    private Reply feedback(Call call) {
        User user = state.requireUser(call);
        JsonObject body = call.json();
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", call.required("content"));
        String kind = "feedback";
        String respondentType = call.string("respondent_type");
        if (respondentType != null) {
            int id = body.has("respondent_id") ? body.get("respondent_id").getAsInt() : 0;
            if ("user".equals(respondentType)) {
                if (!state.users.containsKey(id) || id == user.id) {
                    return Reply.error(200, Reply.NOT_FOUND, "No such user to complain about: " + id);
                }
            } else if (!"event".equals(respondentType) || !tasks.events.containsKey(id)) {
                return Reply.error(200, Reply.INVALID, "Unknown respondent: " + respondentType + " " + id);
            }
            kind = respondentType;
            feedback.addProperty("respondent_type", respondentType);
            feedback.addProperty("respondent_id", id);
        } else if (body.has("latitude") && body.has("longitude")) {
            double lat = body.get("latitude").getAsDouble();
            double lng = body.get("longitude").getAsDouble();
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return Reply.error(200, Reply.INVALID, "Not a position: " + lat + "," + lng);
            }
            kind = "hot_zone";
            feedback.addProperty("latitude", lat);
            feedback.addProperty("longitude", lng);
        }
        if (body.has("picture_ids") && body.get("picture_ids").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("picture_ids")) {
                if (!state.pictures.containsKey(e.getAsInt())) {
                    return Reply.error(200, Reply.NOT_FOUND, "No such picture: " + e.getAsString());
                }
                ids.add(e.getAsInt());
            }
            feedback.add("picture_ids", ids);
        }
        feedback.addProperty("id", feedbacks.size() + 1);
        feedback.addProperty("user_id", user.id);
        feedback.addProperty("kind", kind);
        feedbacks.add(feedback);
        return Reply.ok("data", feedback.deepCopy());
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
