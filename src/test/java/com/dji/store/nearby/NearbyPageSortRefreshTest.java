/*
 * Checks that the Nearby tab's list keeps a price sort across a pull-to-refresh. Two tasks are
 * posted near the located position, and the list is switched to price order. A third task, priced
 * between the first two, is then posted. After the pull, the list must hold all three in ascending
 * reward order, and the sort label must still read price.
 */
package com.dji.store.nearby;

import com.dji.store.R;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NearbyPageSortRefreshTest extends NearbyPageSupport {

    @Test
    public void aPullToRefreshKeepsThePriceSortWithTheTasksJustLoaded() throws Exception {
        locateAt(LAT, LNG);
        login("nearby.sort@pilots.example", "secret1");
        // The nearest is the dearest.
        postTask("Lakeside sunset film", "aerial_film", 30.2600, 120.1430, 300);
        postTask("Hover lesson on the lawn", "teaching", 30.2700, 120.1500, 100);

        HomeActivity home = startToHome();
        final NearbyPageFragment page = nearbyTab(home);
        page.listRadio.performClick();
        // Polling on the row count, instead of idling a fixed time, lets the load take as long as
        // it needs; a count of 2 means both posted tasks arrived.
        waitFor("both tasks in the list", () -> rowTexts(page.listFragment.recyclerList, R.id.txt_task_content).size() == 2);
        page.sortView.performClick();
        page.sortDialog.findViewById(R.id.txt_price_first).performClick();
        waitFor("the cheapest first", () -> rowTexts(page.listFragment.recyclerList, R.id.txt_task_content)
                .equals(Arrays.asList("Hover lesson on the lawn", "Lakeside sunset film")));

        // A task posted meanwhile comes in with the pull, in its place by price.
        postTask("Canal night shoot", "aerial_film", 30.2650, 120.1450, 200);
        pullToRefresh(page.listFragment.refreshLayout);
        waitFor("the new task in the list", () -> rowTexts(page.listFragment.recyclerList, R.id.txt_task_content).size() == 3);
        assertEquals(home.getString(R.string.nearby_price), page.sortView.getText().toString());
        // Rewards of 100, 200 and 300 give this order. By distance from LAT/LNG the same three
        // come out reversed: Lakeside is about 0.001° of latitude away, Canal 0.006° and Hover
        // 0.011°. So a sort lost on refresh fails here.
        assertEquals(Arrays.asList("Hover lesson on the lawn", "Canal night shoot", "Lakeside sunset film"),
                rowTexts(page.listFragment.recyclerList, R.id.txt_task_content));
    }
}
