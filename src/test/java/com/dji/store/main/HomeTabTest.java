package com.dji.store.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.model.CityEntity;
import com.dji.store.nearby.NearbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestSupport {

    /** A fix in Shenzhen, as the AMap client reports it (city code as the server's config lists it). */
    static final String SHENZHEN = "22.5431,114.0579,中国,广东省,深圳市,440300,南山区深南大道";

    static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void aCityWithFlyFieldsOpensTheCityHome() throws Exception {
        System.setProperty("amap.location", SHENZHEN);
        HomeActivity home = StartActivityTest.startToHome();
        assertTrue(StartActivityTest.shownTab(home) instanceof HomeFragment);
        assertEquals(View.GONE, home.findViewById(R.id.txt_tab_nearby).getVisibility());
        assertTrue(home.findViewById(R.id.txt_tab_home).isSelected());

        final View page = home.findViewById(R.id.scroll_view);
        // The server counts the take-offs at Shenzhen's two fly fields: 1268 + 734.
        waitFor("the take-off count", () -> "2002".equals(text(page, R.id.txt_fly_count).getText().toString()));
        waitFor("the recommended fly fields", () -> list(page, R.id.list_airport).getChildCount() == 2);
        waitFor("the hottest events", () -> list(page, R.id.list_fly).getChildCount() == 2);
        waitFor("the weather", () -> text(page, R.id.txt_weather).length() > 0);
        System.out.println("Screen: " + screen(home));

        assertEquals("深圳", text(page, R.id.txt_location_city).getText().toString());
        assertEquals("多云", text(page, R.id.txt_weather).getText().toString());
        assertEquals("28 ℃", text(page, R.id.txt_temperature).getText().toString());
        // Most take-offs first; the busiest event first.
        assertEquals("深圳湾公园", text(list(page, R.id.list_airport).getChildAt(0), R.id.txt_title).getText().toString());
        assertEquals("周末深圳湾一起飞", text(list(page, R.id.list_fly).getChildAt(0), R.id.txt_title).getText().toString());
        assertEquals(3, ((android.support.v4.view.ViewPager) page.findViewById(R.id.loop_view_pager)).getAdapter().getCount());
        assertTrue(page.findViewById(R.id.layout_skypixel).isShown());

        // The fly-field entry opens the nearby list of the city on its fly-field tab.
        home.findViewById(R.id.layout_fly_field).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("airport", next.getStringExtra("nearby_tab_type"));
        assertEquals("440300", ((CityEntity) next.getSerializableExtra("city_entity")).getCode());
    }
}
