/*
 * Walks from Home's My tab through settings to the password form and checks three things. A wrong
 * current password is refused and the form stays open. The right one changes the password.
 * Afterwards only the new password logs in. Each screen is reached by a click and then taking the
 * next started activity. Each wait polls until the server's answer shows as a toast or as a
 * finishing activity.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AccountTestSupport {

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
        login("change.pass@example.com", "secret1");
        HomeActivity home = startHome();
        View tab = openMyTab(home).getView();
        tab.findViewById(R.id.layout_set).performClick();
        UserSetActivity settings = next(home, UserSetActivity.class);
        assertTrue(shown(settings.getWindow().getDecorView(), R.id.layout_change_password));
        settings.findViewById(R.id.layout_change_password).performClick();
        final PassModifyActivity modify = next(settings, PassModifyActivity.class);

        // The current password typed here differs from the login's, so the server refuses it and
        // the form must not finish.
        type(modify, R.id.txt_input_layout_old_pass, "secret9");
        type(modify, R.id.txt_input_layout_new_pass, "secret2");
        modify.findViewById(R.id.btn_modify).performClick();
        waitFor("the refusal", () -> "The current password is wrong".equals(lastToast()));
        assertFalse(modify.isFinishing());

        // Only the current password is retyped; the new-password field still holds the value typed
        // before the refusal.
        type(modify, R.id.txt_input_layout_old_pass, "secret1");
        modify.findViewById(R.id.btn_modify).performClick();
        waitFor("the change", modify::isFinishing);
        assertTrue(lastToast(), modify.getString(R.string.user_modify_success).equals(lastToast()));

        // Two separate login screens are used: the one given the old password must be refused, and
        // the one given the new password finishes once logged in.
        final UserLoginActivity old = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        logIn(old, "change.pass@example.com", "secret1");
        waitFor("the old password to be refused", () -> "Wrong account or password".equals(lastToast()));
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        logIn(login, "change.pass@example.com", "secret2");
        waitFor("the login with the new password", login::isFinishing);
    }
}
