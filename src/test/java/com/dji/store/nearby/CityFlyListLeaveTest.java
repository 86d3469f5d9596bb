package com.dji.store.nearby;

import android.content.Intent;

import com.dji.store.common.DefineIntent;
import com.dji.store.model.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityFlyListLeaveTest extends FlyFieldTestSupport {

    @Test
    public void theListDestroyedBeforeItsPageArrivesTakesTheReplyQuietly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyFlyListActivity.class)
                .putExtra(DefineIntent.CITY_ENTITY, new CityEntity("深圳", 22.54f, 114.05f, "440300"));
        ActivityController<NearbyFlyListActivity> list = Robolectric.buildActivity(NearbyFlyListActivity.class, intent).setup();
        assertTrue(!pendingRequests().isEmpty());
        // Destroyed without finishing, as a rotation does, while the first page is on its way.
        list.pause().stop().destroy();
        waitFor("the first page's reply", () -> pendingRequests().isEmpty());
    }
}
