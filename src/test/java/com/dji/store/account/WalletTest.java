package com.dji.store.account;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletTestSupport {

    @Test
    public void walletShowsTheServersCreditAmounts() throws Exception {
        login("wallet@example.com", "secret1");
        server.grantCredit("wallet@example.com", 12000, false);
        server.grantCredit("wallet@example.com", 345, false);
        server.grantCredit("wallet@example.com", 500, true);

        UserStoreActivity store = Robolectric.buildActivity(UserStoreActivity.class).setup().get();
        waitFor("the credits", () -> !store.isWaitDialogShowing());
        System.out.println("Screen: " + screen(store));
        assertEquals("CNY ¥ 123.45", text(store, R.id.txt_user_dji));
        assertEquals("Available soon: CNY ¥ 5.00", text(store, R.id.txt_dji_available));
    }
}
