/*
 * Checks the sponsor's published list in My tasks: newest first, ten rows a page with a "view
 * more" footer, a second page that ends in "no more", a distance taken from a fixed location,
 * per-status tabs, and a per-tab cache. Nine tasks are posted before the activity is built, so its
 * first load already sees them. The static helpers read titles from the adapter, scroll a row into
 * view and poll until it is laid out, and read the footer's text; the applied-tasks test reuses
 * `titles`.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTaskPublishedTest extends TaskTestSupport {

    /**
     * Published tasks, newest first, ten a page with "view more"; each status tab lists its own,
     * and a tab once loaded is shown from its cache; distances come from the one location fix.
     */
    @Test
    public void publishedTasksByStatusPagedAndCachedPerTab() throws Exception {
        // Set before the activity is built, so the distances in the rows come from this point; row
        // 11's task lies about 1.0 away from it.
        System.setProperty("amap.location", "22.5167,113.9636");
        logIn(LIN, "sponsor1");
        // The user already has 3 published tasks (12 after the second page, minus these 9), so the
        // pages split 12 as 10 and 2.
        for (int i = 1; i <= 9; i++) {
            postTask("learning", "Lesson " + i, 24 + i);
        }
        MyTaskActivity mine = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_list);
        // `titles` leaves out the footer, so 10 here means a full first page with the footer below
        // it.
        until("the first page", () -> titles(list).size() == 10);
        assertEquals(Arrays.asList("Lesson 9", "Lesson 8"), titles(list).subList(0, 2));
        assertTrue(footer(list).contains(mine.getString(R.string.view_more)));
        // Position 10 is the footer, just after the ten task rows at 0 to 9.
        row(list, 10).findViewById(R.id.txt_view_more).performClick();
        until("the second page", () -> titles(list).size() == 12);
        // Index 11 is the oldest task, the one that already existed, since the list runs newest
        // first.
        assertEquals("Bay sunset aerial film", titles(list).get(11));
        assertTrue(footer(list).contains(mine.getString(R.string.no_more)));
        String distance = ((TextView) row(list, 11).findViewById(R.id.txt_task_distance)).getText().toString();
        assertTrue(distance, distance.startsWith("1.0"));

        click(mine, R.id.radio_btn_waiting_comment);
        until("the task to rate", () -> titles(list).equals(Arrays.asList("Bay sunset aerial film")));
        click(mine, R.id.radio_btn_confirmed);
        // An empty tab hides the list, so `titles` returns an empty list while the empty layout
        // shows.
        until("no confirmed task", () -> shown(mine, R.id.layout_no_task));
        assertEquals(mine.getString(R.string.no_comfirmed_task), text(mine, R.id.txt_no_task));
        click(mine, R.id.radio_btn_pending);
        // Pending holds more than ten tasks, so this tab gets its own first page and footer.
        until("the pending tasks", () -> titles(list).size() == 10);
        assertTrue(footer(list).contains(mine.getString(R.string.view_more)));

        // Posted after the "all" tab was loaded; seeing still 12 rows, with Lesson 9 on top, shows
        // the tab came from its cache and not from a new request.
        postTask("learning", "Lesson 10", 40);
        click(mine, R.id.radio_btn_all);
        until("the cached list", () -> titles(list).size() == 12);
        assertEquals("Lesson 9", titles(list).get(0));
    }

    /** The titles the list holds, top to bottom; none while it is hidden. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        MyTaskListAdapter adapter = (MyTaskListAdapter) list.getAdapter();
        // Stops one short of the count so the footer is skipped; the `isShown` check makes a
        // hidden list give no titles at all.
        for (int i = 0; list.isShown() && i < adapter.getItemCount() - 1; i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling only asks for layout, so the row is polled for until the layout manager has a
        // view at that position.
        list.scrollToPosition(position);
        // A one-element array lets the polling lambda hand the found view back out.
        View[] row = new View[1];
        until("row " + position, () -> (row[0] = list.getLayoutManager().findViewByPosition(position)) != null);
        return row[0];
    }

    private static String footer(RecyclerView list) throws Exception {
        // The adapter's last position is always the footer row.
        return screenOf(row(list, list.getAdapter().getItemCount() - 1));
    }
}
