/*
 * Gives the other Experience tests two helpers. openExperience clicks the tab, waits for the
 * fragment and returns its WebView. pageCalls hands a djiplus link to that WebView's client, as a
 * navigation from the page would. The test checks the first load, then an events_detail command
 * that opens FlyersViewActivity. It then checks the default header city, and that picking from the
 * five-city picker sends the choice back to the page.
 */
package com.dji.store.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.task.FlyersViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExperienceTabTest extends AppTestSupport {

    /** Opens the Experience tab from the tab bar, as a user does. */
    static WebView openExperience(HomeActivity home) throws Exception {
        home.findViewById(R.id.txt_tab_experience).performClick();
        // The tab switch runs as a fragment transaction, so the test polls until it is done before
        // reading the fragment's view.
        waitFor("the Experience tab", () -> StartActivityTest.shownTab(home) instanceof ExperienceFragment);
        return (WebView) StartActivityTest.shownTab(home).getView().findViewById(R.id.webview);
    }

    /** What the page does to call the app: it navigates to a djiplus:// link. */
    static boolean pageCalls(WebView page, String command) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The JSON command goes in as the param value after a fixed callback name; the result says
        // whether the client handled the link itself.
        return client.shouldOverrideUrlLoading(page, "djiplus://goToNative?callback=cb&param=" + command);
    }

    @Test
    public void thePageOpensTheTaskDetailItNamesAndPicksCitiesFromTheServer() throws Exception {
        HomeActivity home = StartActivityTest.startToHome();
        WebView page = openExperience(home);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/o2o"));

        // True means the app handled the link rather than letting the WebView load it.
        assertTrue(pageCalls(page, "{\"command\":\"events_detail\",\"eventId\":3,\"event_type\":\"fly_together\"}"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FlyersViewActivity.class.getName(), next.getComponent().getClassName());
        // eventId 3 arrives as the int extra task_id; the default 0 would mean it was missing.
        assertEquals(3, next.getIntExtra("task_id", 0));

        final TextView city = (TextView) home.findViewById(R.id.txt_header_right_city);
        // Without a located city the first of the server's experience cities is shown.
        waitFor("the server's cities", () -> "深圳".equals(city.getText().toString()));

        // The page asks for the city picker; picking Beijing hands the choice to the page.
        pageCalls(page, "{\"command\":\"setNativeData\",\"show_city\":true}");
        // The show_city flag makes the header's city label visible.
        assertTrue(city.isShown());
        city.performClick();
        RecyclerView cities = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 2000);
        // Five cities come from the server, and row 1 is the second.
        assertEquals(5, cities.getAdapter().getItemCount());
        cities.getChildAt(1).findViewById(R.id.txt_city).performClick();
        waitFor("the picked city", () -> "北京".equals(city.getText().toString()));
        // For cn, the state is the country code joined to the city name itself.
        assertEquals("javascript:setStoreData({\"state\":\"cn/北京\"})", shadowOf(page).getLastLoadedUrl());
    }
}
