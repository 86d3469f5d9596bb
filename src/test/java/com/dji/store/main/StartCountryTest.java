package com.dji.store.main;

import android.view.View;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.CountryModel;
import com.dji.store.store.StoreFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartCountryTest extends AppTestSupport {

    @Test
    public void aStoredCountryGetsItsOwnConfig() throws Exception {
        // A country chosen earlier is stored and read back when the app starts.
        CountryModel country = new CountryModel();
        country.setAlpha2("gb");
        SharedConfig.Instance().setCountryModel(new Gson().toJson(country));
        ((BaseApplication) RuntimeEnvironment.getApplication()).readCountryModel();

        HomeActivity home = StartActivityTest.startToHome();

        // The server has no config of its own for "gb": its default shows neither nearby nor
        // experience, so the Store tab comes first.
        assertTrue(StartActivityTest.shownTab(home) instanceof StoreFragment);
        assertTrue(home.findViewById(R.id.txt_tab_store).isSelected());
        assertEquals(View.GONE, home.findViewById(R.id.txt_tab_nearby).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txt_tab_experience).getVisibility());
    }
}
