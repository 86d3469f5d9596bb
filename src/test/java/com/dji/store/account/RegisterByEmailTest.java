/*
 * Robolectric test of email registration for a US user. The stored country is set to us before the
 * home screen starts. The test goes from the My tab's login link to the login screen, then through
 * the terms screen to UserRegisterActivity and fills in the form. Registering logs the user in:
 * the test checks that the screens close, the profile editor opens and the tab shows the new name.
 * A direct login request then proves the account exists on the server with that password, and the
 * application's nation is still us.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.CheckBox;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CountryModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterByEmailTest extends AccountTestSupport {

    @Test
    public void registerThroughTheTermsThenTheTabShowsTheNewUser() throws Exception {
        // Outside China the login screen's register link shows the terms first.
        CountryModel us = new CountryModel();
        // The country is set and reread before startHome, since the tab and login flow are built
        // from it.
        us.setAlpha2("us");
        SharedConfig.Instance().setCountryModel(new Gson().toJson(us));
        ((BaseApplication) RuntimeEnvironment.getApplication()).readCountryModel();

        HomeActivity home = startHome();
        final View tab = openMyTab(home).getView();
        tab.findViewById(R.id.txt_login).performClick();
        UserLoginActivity login = next(home, UserLoginActivity.class);
        // The login screen's header right button is its register link.
        tapHeaderRight(login);
        RegisterTermsActivity terms = next(login, RegisterTermsActivity.class);
        assertTrue(text(terms.getWindow().getDecorView(), R.id.txt_terms_of_use).contains("Terms of Use"));
        terms.findViewById(R.id.btn_next).performClick();
        UserRegisterActivity register = next(terms, UserRegisterActivity.class);
        // The terms screen finishes as the register screen opens.
        assertTrue(terms.isFinishing());

        type(register, R.id.txt_input_layout_register_email, "new.pilot@example.com");
        type(register, R.id.txt_input_layout_register_pass, "secret1");
        type(register, R.id.txt_input_layout_register_pass_again, "secret1");
        ((CheckBox) register.findViewById(R.id.check_box_agreement)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        waitFor("the registration", register::isFinishing);

        // Registering logs in: both screens close and the profile editor opens (the config shows
        // Nearby in the US).
        assertTrue(login.isFinishing());
        // next only confirms that the register screen started the profile editor.
        next(register, UserInfoEditActivity.class);
        // The name shown is the email's part before the @, awaited because the tab refresh follows
        // the screens closing.
        waitFor("the tab to show the user", () -> "new.pilot".equals(text(tab, R.id.txt_user_name)));
        assertTrue(shown(tab, R.id.txt_user_name));
        assertFalse(shown(tab, R.id.txt_login));

        // The server holds the account: it logs in with the password.
        String reply = post(HttpDjiPlus.Instance().getUserLoginUrl(),
                new JSONObject().put("email", "new.pilot@example.com").put("password", "secret1"));
        assertTrue(reply, reply.contains("\"success\":true"));
        assertEquals("us", ((BaseApplication) RuntimeEnvironment.getApplication()).getNation());
    }
}
