package com.dji.store.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.CityEntity;
import com.dji.store.nearby.FlyFieldDetailActivity;
import com.dji.store.nearby.NearbyActivity;
import com.dji.store.nearby.SkyPixelHorizontalAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** Opens the city picker from the city name and picks the city in that row. */
    static void pickCity(View page, int row, String city) {
        text(page, R.id.txt_location_city).performClick();
        RecyclerView cities = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 2000);
        assertEquals(city, text(cities.getChildAt(row), R.id.txt_city).getText().toString());
        cities.getChildAt(row).findViewById(R.id.txt_city).performClick();
    }

    @Test
    public void aCityWithFlyFieldsOpensTheCityHome() throws Exception {
        System.setProperty("amap.location", SHENZHEN);
        // This version has run before, so no intro pages come first.
        SharedConfig.Instance().setVersionCode(Integer.MAX_VALUE);
        HomeActivity home = StartActivityTest.startToHome();
        assertTrue(StartActivityTest.shownTab(home) instanceof HomeFragment);
        assertEquals(View.GONE, home.findViewById(R.id.txt_tab_nearby).getVisibility());
        assertTrue(home.findViewById(R.id.txt_tab_home).isSelected());

        final View page = home.findViewById(R.id.scroll_view);
        // The server counts the take-offs at Shenzhen's two fly fields: 1268 + 734.
        waitFor("the take-off count", () -> "2002".equals(text(page, R.id.txt_fly_count).getText().toString()));
        waitFor("the recommended fly fields", () -> list(page, R.id.list_airport).getChildCount() == 2);
        waitFor("the hottest events", () -> list(page, R.id.list_fly).getChildCount() == 1);
        waitFor("the weather", () -> text(page, R.id.txt_weather).length() > 0);
        waitFor("the city's photos", () -> page.findViewById(R.id.layout_skypixel).isShown());
        System.out.println("Screen: " + screen(home));

        assertEquals("深圳", text(page, R.id.txt_location_city).getText().toString());
        assertEquals("多云", text(page, R.id.txt_weather).getText().toString());
        assertEquals("28 ℃", text(page, R.id.txt_temperature).getText().toString());
        // Most take-offs first; of Shenzhen's events only the coming one is listed.
        assertEquals("深圳湾公园", text(list(page, R.id.list_airport).getChildAt(0), R.id.txt_title).getText().toString());
        assertEquals("Weekend flyers meet-up", text(list(page, R.id.list_fly).getChildAt(0), R.id.txt_title).getText().toString());
        // Several banners: the pager shows with its indicator.
        assertTrue(page.findViewById(R.id.circle_indicator).isShown());

        // Choosing Beijing from the config's cities reloads every section for Beijing.
        pickCity(page, 1, "北京");
        waitFor("Beijing's take-offs", () -> "512".equals(text(page, R.id.txt_fly_count).getText().toString()));
        waitFor("Beijing's weather", () -> "晴".equals(text(page, R.id.txt_weather).getText().toString()));
        waitFor("Beijing's fly field", () -> list(page, R.id.list_airport).getChildCount() == 1);
        // Beijing's coming task is a learning task: the list, whose rows open as fly-together
        // events, leaves it out and hides.
        waitFor("Beijing's events to hide", () -> !page.findViewById(R.id.layout_recommented_fly).isShown());
        // Beijing's one photo is in too before the next city is picked.
        waitFor("Beijing's photo", () -> ((SkyPixelHorizontalAdapter) ((RecyclerView) page.findViewById(R.id.list_skypixel))
                .getAdapter()).getUserList().size() == 1);
        // One banner: no indicator.
        assertFalse(page.findViewById(R.id.circle_indicator).isShown());

        // Shanghai has no coming events and no photos: those sections hide.
        pickCity(page, 2, "上海");
        waitFor("Shanghai's take-offs", () -> "389".equals(text(page, R.id.txt_fly_count).getText().toString()));
        waitFor("the empty sections to hide", () -> !page.findViewById(R.id.layout_recommented_fly).isShown()
                && !page.findViewById(R.id.layout_skypixel).isShown());
        waitFor("Shanghai's fly field", () -> list(page, R.id.list_airport).getChildCount() == 1
                && "世纪公园".equals(text(list(page, R.id.list_airport).getChildAt(0), R.id.txt_title).getText().toString()));
        assertTrue(page.findViewById(R.id.layout_recommented_airport).isShown());
        // A recommended fly field opens its detail.
        list(page, R.id.list_airport).getChildAt(0).performClick();
        Intent field = shadowOf(home).getNextStartedActivity();
        assertEquals(FlyFieldDetailActivity.class.getName(), field.getComponent().getClassName());
        assertEquals(4, field.getIntExtra("fly_field_id", 0));

        // The fly-field entry opens the nearby list of the city on its fly-field tab.
        home.findViewById(R.id.layout_fly_field).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("airport", next.getStringExtra("nearby_tab_type"));
        assertEquals("310000", ((CityEntity) next.getSerializableExtra("city_entity")).getCode());
    }
}
