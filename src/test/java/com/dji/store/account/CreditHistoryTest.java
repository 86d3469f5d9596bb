/*
 * Checks that the credit screen pages by five and shows its totals. Nine records are granted:
 * seven of 100 to 700, one of -50, and one of 1000 with the flag true. The first page shows five
 * records and a more row. Tapping more loads the other four and turns the row's text into the
 * last-record string, while the row stays visible.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.ListView;

import com.dji.store.R;
import com.dji.store.model.DJICreditRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreditHistoryTest extends WalletTestSupport {

    @Test
    public void creditHistoryPagesByFive() throws Exception {
        login("credit@example.com", "secret1");
        for (int i = 1; i <= 7; i++) {
            server.grantCredit("credit@example.com", i * 100, false);
        }
        server.grantCredit("credit@example.com", -50, false);
        server.grantCredit("credit@example.com", 1000, true);

        MyCreditActivity credit = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        waitFor("the first page", () -> !credit.isWaitDialogShowing());
        ListView list = (ListView) credit.findViewById(R.id.credit_list);
        // Five rows and the footer; the newest first.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("-¥0.50", ((DJICreditRecord.LogsEntity) list.getAdapter().getItem(1)).getChange());
        // Amounts are in hundredths: 100 + 200 + … + 700 = 2800, less 50, gives 27.50 available.
        // Adding the flagged 1000 gives 37.50 in total, and that grant alone is the 10.00
        // available soon.
        assertEquals("CNY ¥ 27.50", text(credit, R.id.txt_dji_credit));
        assertEquals("CNY ¥ 37.50", text(credit, R.id.txt_credit_total));
        assertEquals("CNY ¥ 10.00", text(credit, R.id.txt_credit_available_soon));
        assertEquals(credit.getString(R.string.view_more), text(credit, R.id.more_info));

        credit.findViewById(R.id.layout_more).performClick();
        // Ten items: all nine records plus the footer.
        waitFor("the second page", () -> list.getAdapter().getCount() == 10);
        // Item 8 is the oldest record, the grant of 100, shown as +¥1.00.
        assertEquals("+¥1.00", ((DJICreditRecord.LogsEntity) list.getAdapter().getItem(8)).getChange());
        assertEquals(credit.getString(R.string.last_record), text(credit, R.id.more_info));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.layout_more).getVisibility());
    }
}
