/*
 * Checks server rules through the app's own HttpRequest helpers and the HttpStore and HttpDjiPlus
 * URL builders. It covers shipping address validation, paging and ownership; one-use phone bind
 * codes; coin records paged in both directions; and feedback validation. rules-a creates data
 * first, and then rules-b logs in, so the last block checks what the second user cannot see,
 * change or bind. Address payloads, creation and the stored count come from AddressTestSupport.
 */
package com.dji.store.account;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules behind the address, wallet, phone and feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest extends AddressTestSupport {

    /** A request through the app's own helpers; an HTTP error reads as {"status": code}. */
    static JSONObject call(String method, String url, JSONObject body) throws Exception {
        // A one-element array lets the anonymous listener hand its result back to this method.
        final JSONObject[] reply = new JSONObject[1];
        HttpRequest.HttpListener<JSONObject> listener = new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = new JSONObject();
                try {
                    // A failure without a network response, such as one with no HTTP reply, is
                    // recorded as status 0.
                    reply[0].put("status", error.networkResponse == null ? 0 : error.networkResponse.statusCode);
                } catch (Exception e) {
                    // The callback cannot throw the checked exception from put, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }
        };
        // Any method other than PATCH, PUT or DELETE, including GET, is sent as a plain get; only
        // the PUT branch uses the with-token variant.
        if (method.equals("PATCH")) {
            HttpRequest.patchRequest(url, body, listener);
        } else if (method.equals("PUT")) {
            HttpRequest.putRequestWithToken(url, body, listener);
        } else if (method.equals("DELETE")) {
            HttpRequest.deleteRequest(url, listener);
        } else {
            HttpRequest.getRequest(url, listener);
        }
        // Blocks until either callback has set the reply.
        waitFor("reply from " + url, () -> reply[0] != null);
        return reply[0];
    }

    static String error(JSONObject reply) throws Exception {
        // Error replies carry their text under error.message; a reply without it throws here.
        return reply.getJSONObject("error").getString("message");
    }

    @Test
    public void rulesBehindTheScreens() throws Exception {
        HttpStore shop = HttpStore.Instance();
        HttpDjiPlus plus = HttpDjiPlus.Instance();
        // Anonymous calls are refused.
        assertEquals(401, call("GET", shop.getShippingAddressListUrl(0, 5), null).getInt("status"));

        login("rules-a@example.com", "secret1");
        int first = create(address("cn", "广东省", "A")).getJSONObject("shipping_address").getInt("id");
        // A phone of a single space counts as missing.
        assertEquals("phone is required", error(create(address("cn", "广东省", "A").put("phone", " "))));
        assertEquals("Unknown country: zz", error(create(address("zz", "X", "A"))));
        assertEquals("Unknown state: Ontario", error(create(address("us", "Ontario", "A"))));
        // The shop delivers to its own countries only.
        assertFalse(create(address("fr", "Paris", "A")).getJSONObject("shipping_address").getBoolean("available"));
        JSONObject patched = call("PATCH", shop.getShippingAddressUpdateUrl("" + first), new JSONObject().put("state", "Nowhere"));
        assertEquals("Unknown state: Nowhere", error(patched));
        // After the refused PATCH, a PATCH with only a city changes that field and keeps the
        // others, such as first_name A.
        patched = call("PATCH", shop.getShippingAddressUpdateUrl("" + first), new JSONObject().put("city", "深圳市"));
        assertEquals("A", patched.getJSONObject("shipping_address").getString("first_name"));
        assertEquals("深圳市", patched.getJSONObject("shipping_address").getString("city"));
        assertEquals(1, getWithToken(shop.getShippingAddressListUrl(2, 1)).getJSONArray("shipping_addresses").length());
        // The cities list for province code 440000 in cn holds two entries.
        assertEquals(2, call("GET", shop.getCitiesUrl("cn", "440000"), null).getJSONArray("cities").length());
        assertEquals("Unknown country: xx", error(call("GET", shop.getProvincesOrStatesUrl("xx"), null)));

        // The code that bound a phone is used up; the phone can't go to another account.
        postWithToken(plus.getPhoneVerifyUrl(), new JSONObject().put("mobile_phone", "13900139000"));
        String code = server.getVerifyCode("13900139000");
        JSONObject bind = new JSONObject().put("mobile_phone", "13900139000").put("verify_code", code);
        assertTrue(call("PUT", plus.getPhoneBindUrl(), bind).getBoolean("success"));
        // Sending the same bind again fails, because a code that has bound a phone is used up.
        assertEquals("Wrong verification code", error(call("PUT", plus.getPhoneBindUrl(), bind)));

        // Coins page both ways from a boundary.
        for (int i = 1; i <= 4; i++) {
            server.grantCoins("rules-a@example.com", i, false);
        }
        JSONObject newer = getWithToken(plus.getCoinRecordsUrl("newer", 2, 1));
        assertEquals(3, newer.getJSONArray("data").getJSONObject(0).getInt("amount"));
        assertTrue(newer.getJSONObject("meta_data").getBoolean("has_more"));
        JSONArray earlier = getWithToken(plus.getCoinRecordsUrl("earlier", 3, 10)).getJSONArray("data");
        assertEquals(2, earlier.length());
        assertEquals(2, earlier.getJSONObject(0).getInt("amount"));

        // Feedback needs an existing task, existing pictures and a real position.
        JSONObject report = new JSONObject().put("content", "x").put("respondent_type", "event").put("respondent_id", 99999);
        // Feedback about a task that does not exist is refused, with the type and id echoed in the
        // message.
        assertEquals("Unknown respondent: event 99999", error(postWithToken(plus.getFeedbackUrl(), report)));
        JSONObject feedback = new JSONObject().put("content", "x").put("picture_ids", new JSONArray().put(424242));
        assertEquals("No such picture: 424242", error(postWithToken(plus.getFeedbackUrl(), feedback)));
        feedback = new JSONObject().put("content", "x").put("latitude", 95).put("longitude", 10);
        // Latitude 95 lies outside the valid range of -90 to 90, so the position is refused and
        // echoed as 95.0,10.0.
        assertEquals("Not a position: 95.0,10.0", error(postWithToken(plus.getFeedbackUrl(), feedback)));

        // Another user sees none of these addresses and can't touch them; nor bind the same phone.
        login("rules-b@example.com", "secret1");
        // The second user sees none of the first user's addresses.
        assertEquals(0, stored());
        // Deleting another user's address reads as if it did not exist.
        assertEquals("No such address: " + first, error(call("DELETE", shop.getShippingAddressDeleteUrl(first), null)));
        postWithToken(plus.getPhoneVerifyUrl(), new JSONObject().put("mobile_phone", "13900139000"));
        // Even with a fresh, valid code for this number, the bind is refused because the phone
        // already belongs to rules-a.
        bind.put("verify_code", server.getVerifyCode("13900139000"));
        assertEquals("This phone number is already bound to another account", error(call("PUT", plus.getPhoneBindUrl(), bind)));
    }
}
