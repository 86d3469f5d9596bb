/*
 * Robolectric test of the settings screen and logout. After login it waits for the tab's detail
 * and level replies, then opens UserSetActivity from the tab. It turns push notifications off and
 * checks the change on the in-memory user and on the server. Logging out is confirmed in a dialog;
 * the test then checks that the app and tab show a logged-out state and that the server now
 * refuses the old token with 401.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest extends AccountTestSupport {

    @Test
    public void aToggleUpdatesTheProfileAndLogoutEndsTheSession() throws Exception {
        BaseApplication app = login("settings@example.com", "secret1");
        // The token is kept before logout so it can be replayed against the server afterwards.
        String token = app.getUserToken();
        HomeActivity home = startHome();
        final View tab = openMyTab(home).getView();
        // The tab's detail and level answers store the user again: they come in before the logout.
        waitFor("the tab's detail and level", () -> app.getLevelModel() != null);
        tab.findViewById(R.id.layout_set).performClick();
        final UserSetActivity settings = next(home, UserSetActivity.class);

        // Push is on for a new account; a tap turns it off on the server.
        View push = settings.findViewById(R.id.toggle_btn_push);
        assertTrue(((android.widget.ToggleButton) push).isChecked());
        push.performClick();
        // The in-memory flag is awaited first; only then is the server's profile read.
        waitFor("the profile update", () -> !app.getDjiUser().isAllow_push_notification());
        assertFalse(getWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl())
                .getJSONObject("data").getBoolean("allow_push_notification"));

        // While logged in, this row carries the logout text.
        assertEquals(settings.getString(R.string.user_login_out), text(settings.getWindow().getDecorView(), R.id.txt_loginout));
        settings.findViewById(R.id.txt_loginout).performClick();
        confirm();
        waitFor("the logout", settings::isFinishing);

        assertFalse(app.isLogIn());
        assertTrue(shown(tab, R.id.txt_login));
        assertFalse(shown(tab, R.id.txt_user_name));
        // The server dropped the session: the old token is refused.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/en/api/v1/profile").openConnection();
        c.setRequestProperty("Authorization", "Token token=\"" + token + "\"");
        assertEquals(401, c.getResponseCode());
    }
}
