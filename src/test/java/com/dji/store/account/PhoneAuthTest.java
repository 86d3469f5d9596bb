/*
 * Robolectric test of binding a Chinese phone number with UserAuthPhoneActivity. Two small helpers
 * type into a TextInputLayout's EditText and tap the header's right button, which submits the
 * form. The test requests a code, reads it from the server, shows that a five-digit entry is
 * refused locally, then submits the full code. It checks that the phone is stored on the in-memory
 * user, in the user JSON saved in SharedConfig, and on the server's user detail.
 */
package com.dji.store.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.SharedConfig;
import com.dji.store.view.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest extends WalletTestSupport {

    /**
     * Writes through the EditText held by the TextInputLayout, since the layout id is what the
     * screen exposes.
     */
    static void typeIn(UserAuthPhoneActivity auth, int layout, String text) {
        ((TextInputLayout) auth.findViewById(layout)).getEditText().setText(text);
    }

    /**
     * The screen's submit control is the header's right view, reached through getmRight.
     */
    static void submit(UserAuthPhoneActivity auth) {
        ((Header) auth.findViewById(R.id.header)).getmRight().performClick();
    }

    @Test
    public void bindingWithTheIssuedCodeShowsThePhone() throws Exception {
        BaseApplication app = login("phone@example.com", "secret1");
        // Opened as the task screens open it for a user without a verified phone.
        UserAuthPhoneActivity auth = Robolectric.buildActivity(UserAuthPhoneActivity.class).setup().get();
        typeIn(auth, R.id.txt_input_layout_phone, "13800138000");
        auth.findViewById(R.id.txt_get_verify).performClick();
        // The txt_verify_60 view turning visible is taken as the sign that the code request
        // succeeded.
        waitFor("the code to be sent", () -> auth.findViewById(R.id.txt_verify_60).getVisibility() == View.VISIBLE);
        String code = server.getVerifyCode("13800138000");

        // Five digits are refused before anything is sent.
        typeIn(auth, R.id.txt_input_layout_code, code.substring(0, 5));
        submit(auth);
        // The error sits on the code field's layout, and no wait dialog shows that no request was
        // made.
        assertEquals(auth.getString(R.string.error_input_verify), ((TextInputLayout) auth.findViewById(R.id.txt_input_layout_code)).getError().toString());
        assertFalse(auth.isWaitDialogShowing());

        typeIn(auth, R.id.txt_input_layout_code, code);
        submit(auth);
        waitFor("the phone to be bound", auth::isFinishing);
        // Success is reported by toast and by the activity finishing, which is why isFinishing is
        // awaited first.
        assertEquals(auth.getString(R.string.user_bind_phone_success), lastToast());
        assertEquals("13800138000", app.getDjiUser().getMobile_phone());
        assertTrue(app.getDjiUser().isHavePhone());
        assertTrue(SharedConfig.Instance().getDjiUser().contains("\"mobile_phone\":\"13800138000\""));
        // The server's own user detail, fetched by user id with the token, confirms the binding
        // outside the app's state.
        JSONObject profile = getWithToken(HttpDjiPlus.Instance().getUserDetailUrl(app.getUserId()));
        assertEquals("13800138000", profile.getJSONObject("data").getString("mobile_phone"));
    }
}
