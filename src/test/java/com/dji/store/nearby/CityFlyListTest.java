/*
 * Walks the city's fly-together list through both of its pages. The first shows ten events and a
 * "More" footer; a tap on the footer loads the rest and the footer then reads "No more". A tap on
 * an event opens FlyersViewActivity.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.task.FlyersViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityFlyListTest extends FlyFieldTestSupport {

    @Test
    public void theCitysFlyTogetherEventsPageTenAtATime() throws Exception {
        login("cfl.sponsor@pilots.example", "secret1");
        postShenzhenFlights(11);
        final NearbyFlyListActivity list = Robolectric.buildActivity(NearbyFlyListActivity.class, shenzhenFlyList()).setup().get();
        // Eleven rows: ten events and the footer.
        waitFor("the first page", () -> rows(list, R.id.recycler_list).getChildCount() == 11);
        System.out.println("Screen: " + screen(list));
        RecyclerView rows = rows(list, R.id.recycler_list);
        assertEquals("Fly together", text(list, R.id.header_center_text));
        assertEquals("Evening flight 11", rowText(rows, 0, R.id.txt_task_content));
        // Row 10, right after the ten events, is the footer.
        assertEquals("More", rowText(rows, 10, R.id.more_info));

        // The second page ends with the seed's meet-up; the other kinds of task in the city stay out.
        rows.getChildAt(10).findViewById(R.id.layout_more).performClick();
        waitFor("the second page", () -> rows(list, R.id.recycler_list).getChildCount() == 13);
        rows = rows(list, R.id.recycler_list);
        assertEquals("Weekend flyers meet-up", rowText(rows, 11, R.id.txt_task_content));
        // Thirteen rows: the eleven posted flights, the meet-up and the footer.
        assertEquals("No more", rowText(rows, 12, R.id.more_info));

        rows.getChildAt(11).findViewById(R.id.layout_task).performClick();
        // The started intent is read instead of building the next screen, which is enough to check
        // its target.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FlyersViewActivity.class.getName(), open.getComponent().getClassName());
    }
}
