/*
 * Checks the coin screen's paging. Thirteen grants are made on the test server. The first page
 * shows a header, ten records newest first and a footer with a more link. Tapping that link adds
 * the three older records and a closing footer.
 */
package com.dji.store.account;

import android.support.v7.widget.RecyclerView;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoinListTest extends WalletTestSupport {

    @Test
    public void coinsPageByBoundaryId() throws Exception {
        login("coins@example.com", "secret1");
        // Twelve grants of 1 to 12 coins with the flag false, then one of 20 with the flag true:
        // thirteen records in all.
        for (int i = 1; i <= 12; i++) {
            server.grantCoins("coins@example.com", i, false);
        }
        server.grantCoins("coins@example.com", 20, true);

        UserStoreActivity store = Robolectric.buildActivity(UserStoreActivity.class).setup().get();
        store.findViewById(R.id.layout_my_coin).performClick();
        MyCoinActivity coins = open(store, MyCoinActivity.class);
        RecyclerView list = (RecyclerView) coins.findViewById(R.id.recycler_list);
        // The header, ten records and the footer.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 12);
        list.measure(0, 0);
        list.layout(0, 0, 480, 10000);
        System.out.println("Screen: " + screen(coins));
        String header = texts(list.getChildAt(0));
        // The header's numbers follow from the grants: 1 + 2 + … + 12 = 78 available, the flagged
        // 20 is available soon, and 78 + 20 = 98 in total.
        assertTrue(header, header.startsWith(" | 78 | Available | 98 | Total | 20 | Available soon"));
        assertTrue(texts(list.getChildAt(1)).contains("+20"));
        // Newest first, children 1 to 10 hold 20, then 12 down to 4, so child 10 is the grant of
        // 4.
        assertTrue(texts(list.getChildAt(10)).contains("+4"));

        list.getChildAt(11).findViewById(R.id.txt_view_more).performClick();
        // Fifteen items: the header, thirteen records and the footer.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 15);
        // Laid out again so the RecyclerView creates children for the rows that just arrived.
        list.layout(0, 0, 480, 10000);
        assertTrue(texts(list.getChildAt(13)).contains("+1"));
        // Child 13 is the oldest grant, of 1, and child 14 is the footer, which now says there are
        // no more.
        assertTrue(texts(list.getChildAt(14)).contains("No more"));
    }
}
