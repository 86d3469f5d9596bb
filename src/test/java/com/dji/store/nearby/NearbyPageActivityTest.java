package com.dji.store.nearby;

import android.content.Intent;
import android.view.View;

import com.dji.store.R;
import com.dji.store.common.DefineIntent;
import com.dji.store.model.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NearbyPageActivityTest extends NearbyPageSupport {

    @Test
    public void theCitysStoreListOpensOnTheStoreTabWithoutStoresThatHaveNoPlace() throws Exception {
        locateAt(LAT, LNG);
        startToHome();

        // As the city home's "stores" entry opens it, for the located city.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class);
        intent.putExtra("nearby_list", true);
        intent.putExtra("nearby_tab_type", "store");
        intent.putExtra(DefineIntent.CITY_ENTITY, (CityEntity) null);
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class, intent).setup().get();
        idleFor(100);
        final NearbyPageFragment page = (NearbyPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root);
        // The nearby tasks' answer brings the store close by; the city's own list brings the rest.
        waitFor("the city's stores", () -> rowTexts(page.listFragment.recyclerList, R.id.txt_name).contains("滨江航拍器材店"));

        assertTrue(page.storeRadio.isChecked());
        assertTrue(page.listRadio.isChecked());
        assertEquals(View.VISIBLE, page.backImage.getVisibility());
        // The server's third store of the city has no coordinates and is left out.
        assertEquals(Arrays.asList("西湖飞行体验店", "滨江航拍器材店"), rowTexts(page.listFragment.recyclerList, R.id.txt_name));

        page.backImage.performClick();
        assertTrue(activity.isFinishing());
    }
}
