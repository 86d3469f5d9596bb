/*
 * Registers, re-registers and logs in one account through the app's account addresses on the test
 * server, reading each reply into the user model with Gson.
 */
package com.dji.store.common;

import com.dji.store.AppTestSupport;
import com.dji.store.model.DjiUserModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestServerTest extends AppTestSupport {

    @Test
    public void registerThenLoginGivesTheStoredUserWithItsToken() throws Exception {
        JSONObject account = new JSONObject().put("email", "pilot@example.com").put("password", "secret12")
                .put("client", "dsa");
        DjiUserModel.UserReturn registered = new Gson().fromJson(
                post(HttpDjiPlus.Instance().getUserRegisterUrl(), account), DjiUserModel.UserReturn.class);
        assertTrue(registered.isSuccess());

        // A second registration with the same email must fail and carry an error message.
        DjiUserModel.UserReturn again = new Gson().fromJson(
                post(HttpDjiPlus.Instance().getUserRegisterUrl(), account), DjiUserModel.UserReturn.class);
        assertFalse(again.isSuccess());
        assertNotNull(again.getError().getMessage());

        DjiUserModel.UserReturn login = new Gson().fromJson(
                post(HttpDjiPlus.Instance().getUserLoginUrl(), account), DjiUserModel.UserReturn.class);
        assertTrue(login.isSuccess());
        // Login must return the user created at registration, same id and email, with a token
        // valid for over an hour (expires_in above 3600 seconds).
        assertEquals(registered.getUser().getId(), login.getUser().getId());
        assertEquals("pilot@example.com", login.getUser().getEmail());
        assertNotNull(login.getUser().getToken());
        assertTrue(login.getUser().getExpires_in() > 3600);

        // The wrong password is sent without the client field and must fail.
        DjiUserModel.UserReturn wrong = new Gson().fromJson(post(HttpDjiPlus.Instance().getUserLoginUrl(),
                new JSONObject().put("email", "pilot@example.com").put("password", "other")), DjiUserModel.UserReturn.class);
        assertFalse(wrong.isSuccess());
    }
}
