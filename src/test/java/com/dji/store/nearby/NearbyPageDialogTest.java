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
        postTask("Broken bridge meet-up", "fly_together", 30.2620, 120.1440, 0);
        int filmId = postTask("Lakeside sunset film", "aerial_film", 30.2600, 120.1450, 300);

        HomeActivity home = startToHome();
        final NearbyMapFragment map = (NearbyMapFragment) nearbyTab(home).mapFragment;
        waitFor("both task markers", () -> markers(map, "task_").size() == 2);
        Marker film = null;
        for (Marker marker : markers(map, "task_")) {
            if ("Lakeside sunset film".equals(marker.getTitle())) {
                film = marker;
            }
        }
        tap(map, film);
        idleFor(100);

        // The dialog pages through the tasks and opens on the tapped one.
        assertTrue(map.mTaskDialog.isShowing());
        ViewPager pager = (ViewPager) map.mTaskDialog.findViewById(R.id.view_pager);
        assertEquals("Lakeside sunset film", map.mTaskDialog.taskList.get(pager.getCurrentItem()).getTitle());
        View shown = null;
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
}
