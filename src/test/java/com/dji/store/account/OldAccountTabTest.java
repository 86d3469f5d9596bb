/*
 * Robolectric test of the store-style My tab, AccountOldFragment, which the home screen shows once
 * the stored country is switched to gb. The test logs in, checks the account rows, the email and
 * the credit line, and follows the contact row to a WebActivity intent. It then logs out from the
 * tab's button and checks that the account rows disappear and the same button turns into a login
 * link.
 */
package com.dji.store.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.WebActivity;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CountryModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OldAccountTabTest extends AccountTestSupport {

    @Test
    public void theStoreStyleTabShowsTheAccountRowsWhileLoggedIn() throws Exception {
        // The country is written to SharedConfig and reread by the application before startHome,
        // so the home screen builds its My tab for gb.
        CountryModel gb = new CountryModel();
        gb.setAlpha2("gb");
        SharedConfig.Instance().setCountryModel(new Gson().toJson(gb));
        ((BaseApplication) RuntimeEnvironment.getApplication()).readCountryModel();
        BaseApplication app = login("old.tab@example.com", "secret1");

        HomeActivity home = startHome();
        Fragment shown = openMyTab(home);
        assertTrue(shown instanceof AccountOldFragment);
        final View tab = shown.getView();
        // The store-style tab labels the user by email, not by a derived name.
        assertEquals("old.tab@example.com", text(tab, R.id.txt_user_email));
        assertTrue(shown(tab, R.id.layout_order_history));
        assertTrue(shown(tab, R.id.layout_change_password));
        // The credit line in the country's currency (the shop's credits for ?country=gb).
        waitFor("the credit", () -> text(tab, R.id.txt_user_dji).startsWith("GBP"));

        // Contact opens the shop's contact page from the pages list.
        tab.findViewById(R.id.layout_contact_us).performClick();
        // Only the started intent is inspected, for its web_url extra.
        Intent web = nextIntent(home, WebActivity.class);
        assertEquals("https://m.shop.example/contact", web.getStringExtra("web_url"));

        // Logging out here is local: the account rows go and the button turns to log in.
        tab.findViewById(R.id.btn_login).performClick();
        // confirm() answers the logout dialog. Since nothing is awaited from the server, the
        // checks follow immediately without waitFor.
        confirm();
        assertFalse(app.isLogIn());
        assertFalse(shown(tab, R.id.layout_order_history));
        assertFalse(shown(tab, R.id.layout_change_password));
        // The same btn_login view now carries the login string and opens UserLoginActivity on the
        // next tap.
        assertEquals(home.getString(R.string.user_login), text(tab, R.id.btn_login));
        tab.findViewById(R.id.btn_login).performClick();
        nextIntent(home, UserLoginActivity.class);
    }
}
