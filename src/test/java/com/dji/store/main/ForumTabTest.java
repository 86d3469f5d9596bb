/*
 * Opens the Forum tab and feeds the forum's login link to its WebView client, which must intercept
 * it and start UserLoginActivity for result with HomeActivity.FORUM_LOGIN. After signing in, a
 * RESULT_OK delivered to home must reload the forum with the user's token appended.
 */
package com.dji.store.main;

import android.app.Activity;
import android.webkit.WebView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTabTest extends AppTestSupport {

    @Test
    public void theForumsLoginLinkSignsInAndReloadsTheForumWithTheToken() throws Exception {
        HomeActivity home = StartActivityTest.startToHome();
        home.findViewById(R.id.txt_tab_forum).performClick();
        waitFor("the Forum tab", () -> StartActivityTest.shownTab(home) instanceof ForumFragment);
        WebView page = (WebView) StartActivityTest.shownTab(home).getView().findViewById(R.id.webview);
        // Before any login, the forum URL carries no token.
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("token="));

        // The forum page's login link opens the app's login screen for HomeActivity's result,
        // instead of the page loading the forum's own login page as well.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://forum.vendor.example/member.php?mod=logging&action=login"));
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code is what lets HomeActivity tell this result apart when it comes back.
        assertEquals(HomeActivity.FORUM_LOGIN, login.requestCode);

        BaseApplication application = login("forum.reader@example.com", "secret12");
        // receiveResult matches the recorded intent and calls HomeActivity's result handler with
        // FORUM_LOGIN.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
        // The token is read after login, so it is the one the reload must append.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&token=" + application.getUserToken()));
    }
}
