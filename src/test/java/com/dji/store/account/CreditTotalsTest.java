/*
 * Checks that the credit screen shows its total and available-soon fields once the records have
 * loaded. One grant of 300 and one of 200 flagged true give 5.00 in total, and 2.00 of that is
 * available soon.
 */
package com.dji.store.account;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The credit screen's totals, in a class of its own: a JVM per class keeps the login apart. */
@RunWith(RobolectricTestRunner.class)
public class CreditTotalsTest extends WalletTestSupport {

    @Test
    public void theTotalsShowWithTheRecords() throws Exception {
        login("credit.totals@example.com", "secret1");
        server.grantCredit("credit.totals@example.com", 300, false);
        server.grantCredit("credit.totals@example.com", 200, true);

        MyCreditActivity credit = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        // The wait dialog closing marks the records reply as handled, so the totals are read only
        // after it.
        waitFor("the records", () -> !credit.isWaitDialogShowing());
        assertTrue(credit.findViewById(R.id.txt_credit_total).isShown());
        assertEquals("CNY ¥ 5.00", text(credit, R.id.txt_credit_total));
        assertTrue(credit.findViewById(R.id.txt_credit_available_soon).isShown());
        assertEquals("CNY ¥ 2.00", text(credit, R.id.txt_credit_available_soon));
    }
}
