package com.dji.store.nearby;

import com.amap.api.maps.CameraUpdateFactory;
import com.dji.store.R;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NearbyPageMapListTest extends NearbyPageSupport {

    @Test
    public void mapAndListShowTheNearbyTasksAndTheStoreTabTheStores() throws Exception {
        locateAt(LAT, LNG);
        login("nearby.map@pilots.example", "secret1");
        // Posted out of distance order (1.7 km, 0.4 km, 1.9 km); the last lies 6 km away, outside
        // the 4 km the page asks for.
        postTask("Lakeside sunset film", "aerial_film", 30.2700, 120.1550, 300);
        postTask("Broken bridge meet-up", "fly_together", 30.2620, 120.1440, 0);
        postTask("Hover lesson on the lawn", "teaching", 30.2450, 120.1300, 100);
        postTask("Canal night shoot", "aerial_film", 30.3130, 120.1420, 200);

        HomeActivity home = startToHome();
        final NearbyPageFragment page = nearbyTab(home);
        final NearbyMapFragment map = (NearbyMapFragment) page.mapFragment;
        waitFor("the map on the location", () -> map.location != null);
        // Zoomed out, as a pinch would, so the whole 4 km is on screen.
        map.aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        waitFor("the nearby tasks", () -> markers(map, "task_").size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("Lakeside sunset film", "Broken bridge meet-up", "Hover lesson on the lawn")),
                new HashSet<>(titles(markers(map, "task_"))));
        // The all tab also shows the store nearby.
        assertEquals(Collections.singletonList("西湖飞行体验店"), titles(markers(map, "store_")));

        // The list, nearest first, under the city's banner that comes 2 s after the list.
        page.listRadio.performClick();
        waitFor("the banner on top", () -> page.listFragment.recyclerList.getChildCount() > 0
                && page.listFragment.recyclerList.getChildAt(0).findViewById(R.id.loop_pager_banner) != null);
        assertEquals(Arrays.asList("Broken bridge meet-up", "Lakeside sunset film", "Hover lesson on the lawn"),
                rowTexts(page.listFragment.recyclerList, R.id.txt_task_content));

        // The store tab: the list and, back on the map, nothing but the store.
        page.storeRadio.performClick();
        idleFor(500);
        assertEquals(Collections.singletonList("西湖飞行体验店"), rowTexts(page.listFragment.recyclerList, R.id.txt_name));
        page.mapRadio.performClick();
        idleFor(500);
        assertEquals(Collections.singletonList("西湖飞行体验店"), titles(markers(map, "store_")));
        assertTrue(markers(map, "task_").isEmpty());
    }
}
