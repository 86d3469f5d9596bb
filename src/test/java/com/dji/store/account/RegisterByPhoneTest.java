/*
 * Robolectric test of phone registration under the China config. From the My tab it opens login,
 * follows the register link to UserRegisterPhoneActivity, requests a code and registers with the
 * code the server recorded. It then checks that the login screen closed, the tab shows the phone
 * number as the user name, and an authenticated request to the profile endpoint returns a reply.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterByPhoneTest extends AccountTestSupport {

    @Test
    public void registerWithTheTextedCodeThenTheTabShowsTheNumber() throws Exception {
        HomeActivity home = startHome();
        final View tab = openMyTab(home).getView();
        tab.findViewById(R.id.txt_login).performClick();
        UserLoginActivity login = next(home, UserLoginActivity.class);

        // China's config asks for phone verification: the register link opens phone registration.
        tapHeaderRight(login);
        final UserRegisterPhoneActivity register = next(login, UserRegisterPhoneActivity.class);
        type(register, R.id.txt_input_layout_register_phone, "13800138000");
        register.findViewById(R.id.txt_get_verification).performClick();
        // The server's record of the code is awaited, since the request is asynchronous.
        waitFor("the code to be sent", () -> server.getVerifyCode("13800138000") != null);

        type(register, R.id.txt_input_layout_code, server.getVerifyCode("13800138000"));
        type(register, R.id.txt_input_layout_register_pass, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        waitFor("the registration", register::isFinishing);

        assertTrue(login.isFinishing());
        // For a phone-registered user, the tab's name field shows the number.
        waitFor("the tab to show the user", () -> "13800138000".equals(text(tab, R.id.txt_user_name)));
        assertFalse(shown(tab, R.id.txt_login));
        // A reply from the token-authenticated profile endpoint shows that the session from
        // registration is usable.
        assertNotNull(getWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl()));
    }
}
