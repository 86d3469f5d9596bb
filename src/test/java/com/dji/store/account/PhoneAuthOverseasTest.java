/*
 * Robolectric test of binding a phone number outside China. A logged-in user opens
 * UserAuthEnPhoneActivity, waits for the dial codes, and picks GB in CountryRegionSelectActivity,
 * whose result is fed back with finishInto. The user then requests a code, is refused a wrong
 * code, and binds with the code the server recorded. The server keys codes by dial code and
 * number, so looking them up as +44-7700900123 proves the chosen region's code was used.
 */
package com.dji.store.account;

import android.content.Intent;
import android.widget.ListView;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.model.CountryDialCodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthOverseasTest extends WalletTestSupport {

    @Test
    public void overseasBindingTakesTheDialCodeOfTheChosenRegion() throws Exception {
        BaseApplication app = login("phone-en@example.com", "secret1");
        UserAuthEnPhoneActivity auth = Robolectric.buildActivity(UserAuthEnPhoneActivity.class).setup().get();
        waitFor("the dial codes", () -> text(auth, R.id.txt_dialing_code).length() > 0);
        // Before a region is chosen the dial code is +86.
        assertEquals("+86", text(auth, R.id.txt_dialing_code));

        auth.findViewById(R.id.layout_country_region).performClick();
        // The region screen is started for a result. The test builds it from the returned intent
        // itself and later hands its result back to auth.
        Intent request = started(auth, CountryRegionSelectActivity.class);
        CountryRegionSelectActivity regions = Robolectric.buildActivity(CountryRegionSelectActivity.class, request).setup().get();
        ListView list = (ListView) regions.findViewById(R.id.list_view_country);
        // Only the regions the server lists as countries.
        waitFor("the regions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // GB is found by its code rather than by a fixed position in the list.
        int gb = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("GB".equals(((CountryDialCodeModel) list.getAdapter().getItem(i)).getCode())) {
                gb = i;
            }
        }
        shadowOf(list).performItemClick(gb);
        finishInto(regions, auth, request);
        assertEquals("United Kingdom", text(auth, R.id.txt_choose_country));

        type(auth, R.id.edit_txt_user_phone, "7700900123");
        auth.findViewById(R.id.txt_get_verify).performClick();
        waitFor("the code to be sent", () -> server.getVerifyCode("+44-7700900123") != null);
        // The wrong code is whichever of 000000 and 111111 differs from the issued one, so it is
        // wrong whatever the server sent.
        type(auth, R.id.edit_txt_input_code, "000000".equals(server.getVerifyCode("+44-7700900123")) ? "111111" : "000000");
        auth.findViewById(R.id.btn_ok).performClick();
        waitFor("the refusal", () -> "Wrong verification code".equals(lastToast()));
        // The refusal leaves the user's phone unset.
        assertNull(app.getDjiUser().getMobile_phone());

        type(auth, R.id.edit_txt_input_code, server.getVerifyCode("+44-7700900123"));
        auth.findViewById(R.id.btn_ok).performClick();
        waitFor("the phone to be bound", auth::isFinishing);
        assertEquals("+44-7700900123", app.getDjiUser().getMobile_phone());
    }
}
