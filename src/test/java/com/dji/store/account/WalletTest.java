/*
 * Drives the user store screen from the launcher after the test server grants a logged-in account
 * three credits, and checks the amounts it shows once its wait dialog is gone.
 */
package com.dji.store.account;

import com.dji.store.R;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletTestSupport {

    @Test
    public void walletShowsTheServersCreditAmounts() throws Exception {
        login("wallet@example.com", "secret1");
        server.grantCredit("wallet@example.com", 12000, false);
        server.grantCredit("wallet@example.com", 345, false);
        // Expected amounts: the two grants passed false add up to 12345, shown as 123.45 on the
        // balance line, and the one passed true shows alone as 5.00 available.
        server.grantCredit("wallet@example.com", 500, true);

        HomeActivity home = openMyTab();
        home.findViewById(R.id.txt_store).performClick();
        UserStoreActivity store = open(home, UserStoreActivity.class);
        waitFor("the credits", () -> !store.isWaitDialogShowing());
        System.out.println("Screen: " + screen(store));
        assertEquals("CNY ¥ 123.45", text(store, R.id.txt_user_dji));
        assertEquals(store.getString(R.string.user_dji_available_count, "CNY ¥ 5.00"), text(store, R.id.txt_dji_available));
    }
}
