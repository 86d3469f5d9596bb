/*
 * Exercises the login, register, phone-register and forgot-password screens against the test
 * server. Accounts are made directly on the server. Each screen is then built with Robolectric,
 * filled through typed fields and clicks, and checked by field errors, toasts, finishing state and
 * returned results. The tests show that local input checks run before any request. They also show
 * that refusals for taken accounts hand the account back to the login field.
 */
package com.dji.store.account;

import android.app.Activity;
import android.widget.CheckBox;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.CountryModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen and what it opens, without logging anybody in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends AccountTestSupport {

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The account exists with a different password, so the refusal comes from the server and
        // not from the local input checks.
        registerOnServer("wrong.pass@example.com", "secret1");
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        logIn(login, "wrong.pass@example.com", "secret2");
        waitFor("the refusal", () -> "Wrong account or password".equals(lastToast()));
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // An address with nothing after the at sign fails the mail check and puts the error on the
        // login-name field.
        logIn(login, "pilot@", "secret1");
        assertEquals(login.getString(R.string.error_input_mail), error(login, R.id.txt_input_layout_login_name));
        // A five-character password fails the check. The six-character one typed next passes,
        // which leaves only the unticked agreement to refuse the click, with a toast.
        logIn(login, "pilot@example.com", "abcde");
        assertEquals(login.getString(R.string.error_input_pass), error(login, R.id.txt_input_layout_login_pass));
        type(login, R.id.txt_input_layout_login_pass, "abcdef");
        ((CheckBox) login.findViewById(R.id.check_box_agreement)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.user_agreement), lastToast());

        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.txt_input_layout_register_email, "pilot@example.com");
        type(register, R.id.txt_input_layout_register_pass, "secret1");
        // The two passwords differ, so the compare error lands on the second field.
        type(register, R.id.txt_input_layout_register_pass_again, "secret2");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(register.getString(R.string.error_input_pass_compare),
                error(register, R.id.txt_input_layout_register_pass_again));

        // No waiting dialog was ever shown: none of these sent a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing() || register.isFinishing());
    }

    @Test
    public void takenAccountsComeBackToTheLoginField() throws Exception {
        registerOnServer("taken@example.com", "secret1");
        // As the start leaves it in China, whose config asks for phone verification.
        CountryModel china = new CountryModel();
        china.setAlpha2("cn");
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCountryModel(china);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();

        // E-mail: the register screen's dialog hands the address to the open login screen.
        final UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.txt_input_layout_register_email, "taken@example.com");
        type(register, R.id.txt_input_layout_register_pass, "secret1");
        type(register, R.id.txt_input_layout_register_pass_again, "secret1");
        ((CheckBox) register.findViewById(R.id.check_box_agreement)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // The server refuses the duplicate e-mail. confirm() then accepts the dialog that follows,
        // which finishes the register screen and fills the login field.
        waitFor("the refusal", () -> "This email is already registered".equals(lastToast()));
        confirm();
        assertTrue(register.isFinishing());
        assertEquals("taken@example.com", login.inputLayoutLoginName.getEditText().getText().toString());

        // Phone (China): the phone screen returns the number to the login screen.
        post(HttpDjiPlus.Instance().getPhoneVerifyUrl(),
                new JSONObject().put("mobile_phone", "13900139000"));
        // The phone account is registered on the server with the code the test server issued for
        // the verify request just above, so the number is already taken when the phone screen
        // tries it.
        post(HttpDjiPlus.Instance().getUserRegisterUrl(), new JSONObject()
                .put("mobile_phone", "13900139000").put("password", "secret1")
                .put("verify_code", server.getVerifyCode("13900139000")));
        // Under the China config, the header's right button starts phone registration for a
        // result.
        tapHeaderRight(login);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(UserRegisterPhoneActivity.class.getName(), started.intent.getComponent().getClassName());
        final UserRegisterPhoneActivity phone = Robolectric.buildActivity(UserRegisterPhoneActivity.class, started.intent).setup().get();
        type(phone, R.id.txt_input_layout_register_phone, "13900139000");
        type(phone, R.id.txt_input_layout_register_pass, "secret1");
        type(phone, R.id.txt_input_layout_code, "123456");
        phone.findViewById(R.id.btn_register).performClick();
        // The server answers with the duplicate-number refusal, and confirming the dialog that
        // follows finishes the phone screen with a result.
        waitFor("the refusal", () -> "This phone number is already registered".equals(lastToast()));
        confirm();
        assertTrue(phone.isFinishing());
        ShadowActivity shadowPhone = shadowOf(phone);
        // The phone screen's result code and intent are handed to the login screen by hand, since
        // the two activities were built separately.
        shadowOf(login).receiveResult(started.intent, shadowPhone.getResultCode(), shadowPhone.getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowPhone.getResultCode());
        assertEquals("13900139000", login.inputLayoutLoginName.getEditText().getText().toString());
    }

    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        registerOnServer("forgot@example.com", "secret1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forget_pass).performClick();
        final PassForgetActivity forget = next(login, PassForgetActivity.class);

        // An address with no account is refused by the server first, and the same form is then
        // reused for the registered one.
        type(forget, R.id.txt_input_layout_register_email, "nobody@example.com");
        forget.findViewById(R.id.btn_retrieve).performClick();
        waitFor("the refusal", () -> "No account uses this email".equals(lastToast()));

        type(forget, R.id.txt_input_layout_register_email, "forgot@example.com");
        forget.findViewById(R.id.btn_retrieve).performClick();
        // A successful request brings up a dialog, and confirming it is what finishes the form.
        confirm();
        assertTrue(forget.isFinishing());
    }
}
