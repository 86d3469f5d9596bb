/*
 * Checks that a failed pull to refresh leaves the fly-together list as it was, and that paging
 * still appends afterwards: logging out on the server makes the refresh fail, and logging in again
 * lets "More" succeed.
 */
package com.dji.store.nearby;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityFlyListRefreshTest extends FlyFieldTestSupport {

    @Test
    public void afterAFailedRefreshTheNextPageIsAddedBelow() throws Exception {
        login("cflr.sponsor@pilots.example", "secret1");
        postShenzhenFlights(11);
        final NearbyFlyListActivity list = Robolectric.buildActivity(NearbyFlyListActivity.class, shenzhenFlyList()).setup().get();
        // Eleven rows are the ten events of the first page and the footer holding "More".
        waitFor("the first page", () -> rows(list, R.id.recycler_list).getChildCount() == 11);

        // The session ends on the server, so a pull to refresh fails and the list stays as it was.
        send("DELETE", HttpDjiPlus.Instance().getLogOutUrl(), null);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refresh_layout);
        pullToRefresh(refresh);
        waitFor("the refresh to fail", () -> !refresh.isRefreshing() && pendingRequests().isEmpty());
        // Still eleven: the failed refresh neither cleared nor duplicated the rows.
        assertEquals(11, rows(list, R.id.recycler_list).getChildCount());

        // Signed in again, "More" adds the second page below the first.
        login("cflr.sponsor@pilots.example", "secret1");
        rows(list, R.id.recycler_list).getChildAt(10).findViewById(R.id.layout_more).performClick();
        // Waits for any change rather than for 13, so a wrong count fails at the assertion below
        // with its number instead of timing out.
        waitFor("the second page", () -> rows(list, R.id.recycler_list).getChildCount() != 11 && pendingRequests().isEmpty());
        RecyclerView rows = rows(list, R.id.recycler_list);
        assertEquals(13, rows.getChildCount());
        // Row 0 is still the first page's top row, so the second page went below it.
        assertEquals("Evening flight 11", rowText(rows, 0, R.id.txt_task_content));
    }
}
