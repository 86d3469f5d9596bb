/*
 * Stores Canada as the country and has the application reread it before home starts, so the
 * Experience tab shows with a province picker filled from the server. The reread must come before
 * startToHome, or the launched screens would not see the nation. The page then asks for the picker
 * through the djiplus bridge, and the test picks the second of two rows. The header must show the
 * province name, while the page receives the country and province codes through setStoreData.
 */
package com.dji.store.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.CountryModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dji.store.main.ExperienceTabTest.openExperience;
import static com.dji.store.main.ExperienceTabTest.pageCalls;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** In a class of its own: the nation it sets stays with the app's process-wide singletons. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceStateTest extends AppTestSupport {

    @Test
    public void aCanadianUserPicksAProvinceForThePage() throws Exception {
        // Only alpha2 is set; the Gson JSON of this model is the form that SharedConfig stores.
        CountryModel country = new CountryModel();
        country.setAlpha2("ca");
        SharedConfig.Instance().setCountryModel(new Gson().toJson(country));
        ((BaseApplication) RuntimeEnvironment.getApplication()).readCountryModel();

        HomeActivity home = StartActivityTest.startToHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_tab_experience).getVisibility());
        WebView page = openExperience(home);
        final ExperienceFragment experience = (ExperienceFragment) StartActivityTest.shownTab(home);
        // stateList is filled asynchronously, so the test waits for it before the picker opens.
        waitFor("the server's provinces", () -> experience.stateList != null);

        // The page asks for the picker; picking British Columbia hands the choice to the page.
        pageCalls(page, "{\"command\":\"setNativeData\",\"show_city\":true}");
        final TextView state = (TextView) home.findViewById(R.id.txt_header_right_city);
        state.performClick();
        RecyclerView states = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        // The dialog's list is never laid out by a window here, so explicit measure and layout
        // create the rows that getChildAt reads.
        states.measure(0, 0);
        states.layout(0, 0, 1080, 2000);
        // The server sends two provinces, and row 1 is the second.
        assertEquals(2, states.getAdapter().getItemCount());
        states.getChildAt(1).findViewById(R.id.txt_city).performClick();
        waitFor("the picked province", () -> "British Columbia".equals(state.getText().toString()));
        // The page receives "ca/BC", the lowercase country code and the province code, while the
        // header shows the full name.
        assertEquals("javascript:setStoreData({\"state\":\"ca/BC\"})", shadowOf(page).getLastLoadedUrl());
    }
}
