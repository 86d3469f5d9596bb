/*
 * Checks the task dialog on the Nearby map. The first test posts two tasks near the location and
 * taps one marker. The dialog's pager must open on that task, and that page's detail button must
 * start TaskViewActivity with the task's id. The second test, at a different spot, switches to the
 * activity tab and taps a task. It then posts a third task and jumps the pager to its last page,
 * which refetches the nearby tasks. The dialog's task list must grow by one and match the pager's
 * page count. taskMarker finds a marker by title.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.dji.store.R;
import com.dji.store.main.HomeActivity;
import com.dji.store.task.TaskViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPageDialogTest extends NearbyPageSupport {

    @Test
    public void aTaskMarkersDialogOpensTheTaskDetail() throws Exception {
        locateAt(LAT, LNG);
        login("nearby.dialog@pilots.example", "secret1");
        // postTask comes from the shared support class and returns the new task's id; only the
        // film's id is kept for the check below.
        postTask("Broken bridge meet-up", "fly_together", 30.2620, 120.1440, 0);
        int filmId = postTask("Lakeside sunset film", "aerial_film", 30.2600, 120.1450, 300);

        HomeActivity home = startToHome();
        final NearbyMapFragment map = (NearbyMapFragment) nearbyTab(home).mapFragment;
        waitFor("both task markers", () -> markers(map, "task_").size() == 2);
        tap(map, taskMarker(map, "Lakeside sunset film"));
        idleFor(100);

        // The dialog pages through the tasks and opens on the tapped one.
        assertTrue(map.mTaskDialog.isShowing());
        ViewPager pager = (ViewPager) map.mTaskDialog.findViewById(R.id.view_pager);
        // The pager's current item indexes the dialog's task list, so this proves it opened on the
        // tapped task, not the first.
        assertEquals("Lakeside sunset film", map.mTaskDialog.taskList.get(pager.getCurrentItem()).getTitle());
        View shown = null;
        // The pager keeps only some pages as children, so the shown page is found by title;
        // endsWith allows text before the title. With no match, shown stays null and the click
        // throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.txt_task_title)).getText().toString().endsWith("Lakeside sunset film")) {
                shown = page;
            }
        }
        shown.findViewById(R.id.btn_detail).performClick();

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(filmId, detail.getIntExtra("task_id", 0));
    }

    @Test
    public void aTaskPostedMeanwhileJoinsTheDialogsPages() throws Exception {
        // Across the river, away from the other case's tasks.
        locateAt(30.2000, 120.2500);
        login("nearby.dialog.pages@pilots.example", "secret1");
        postTask("Riverside sunset film", "aerial_film", 30.2010, 120.2530, 300);
        postTask("Hover lesson on the lawn", "teaching", 30.1960, 120.2480, 100);

        HomeActivity home = startToHome();
        NearbyPageFragment page = nearbyTab(home);
        final NearbyMapFragment map = (NearbyMapFragment) page.mapFragment;
        waitFor("the task markers", () -> titles(markers(map, "task_")).contains("Riverside sunset film"));
        // The activity tab filters the map; 500 ms of idle time lets the filter apply before the
        // tap.
        page.activityRadio.performClick();
        idleFor(500);
        tap(map, taskMarker(map, "Riverside sunset film"));
        idleFor(100);
        final NearbyTaskDialog dialog = map.mTaskDialog;
        // Taken before the new post, so the wait can look for exactly one more task.
        final int before = dialog.taskList.size();

        // Another task is posted nearby; paging to the last task asks for the tasks around again.
        postTask("River dawn shoot", "aerial_film", 30.2020, 120.2490, 200);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.view_pager);
        // Jumping to the last page without a smooth scroll triggers the refetch the new task
        // should join.
        pager.setCurrentItem(before - 1, false);
        waitFor("the new task in the dialog", () -> dialog.taskList.size() == before + 1);

        // The pages are the dialog's tasks, the new one among them.
        assertEquals(dialog.taskList.size(), pager.getAdapter().getCount());
    }

    /** The task marker with this title, or null. */
    private static Marker taskMarker(NearbyMapFragment map, String title) {
        // If several markers share the title, the last one wins; none gives null.
        Marker found = null;
        for (Marker marker : markers(map, "task_")) {
            if (title.equals(marker.getTitle())) {
                found = marker;
            }
        }
        return found;
    }
}
