/*
 * Robolectric tests of the account path through the My tab. The first registers an account, logs
 * in from the tab's login link and waits until the tab has redrawn with the user's name, rank and
 * counts. The second logs in, clears the system info and re-runs the application's onCreate to
 * check the saved user comes back tied to the rebuilt device info. Both use AccountTestSupport
 * helpers such as startHome, openMyTab, next and waitFor.
 */
package com.dji.store.account;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTabLoginTest extends AccountTestSupport {

    @Test
    public void logInFromTheMyTabShowsTheUser() throws Exception {
        registerOnServer("tab.login@example.com", "secret1");
        HomeActivity home = startHome();
        // China's config shows Nearby, so the My tab is the new AccountFragment.
        Fragment shown = openMyTab(home);
        // Before login, AccountFragment shows only the login link and hides the name field.
        assertTrue(shown instanceof AccountFragment);
        final View tab = shown.getView();
        assertTrue(shown(tab, R.id.txt_login));
        assertFalse(shown(tab, R.id.txt_user_name));

        tab.findViewById(R.id.txt_login).performClick();
        UserLoginActivity login = next(home, UserLoginActivity.class);
        logIn(login, "tab.login@example.com", "secret1");
        // Login finishing the login screen comes before the tab's refresh, so the tab's fields are
        // awaited separately rather than asserted at once.
        waitFor("login", login::isFinishing);

        // The tab redraws with the user and then the server's detail and level replies.
        waitFor("the tab to show the user", () -> "LV.0".equals(text(tab, R.id.txt_user_rank)));
        System.out.println("Screen: " + screen(home));
        // With no nickname set, the name shown is the part of the email before the @.
        assertEquals("tab.login", text(tab, R.id.txt_user_name));
        assertEquals("0", text(tab, R.id.txt_user_followed_count));
        assertTrue(shown(tab, R.id.txt_user_name));
        assertFalse(shown(tab, R.id.txt_login));
        assertTrue(shown(tab, R.id.txt_message));
    }

    @Test
    public void theNextStartKeepsTheSavedUserWithThisDevice() throws Exception {
        BaseApplication app = login("next.start@example.com", "secret1");
        // The application as a new process starts it, with the user saved at login.
        app.setSystemInfo(null);
        app.onCreate();
        assertTrue(app.isLogIn());
        assertEquals(app.getSystemInfo(), app.getDjiUser().getDevice());
    }
}
