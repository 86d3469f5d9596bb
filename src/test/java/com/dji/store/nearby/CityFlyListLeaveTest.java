/*
 * Checks that a fly-together list destroyed while its first page is still being fetched takes the
 * late reply without failing the test.
 */
package com.dji.store.nearby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityFlyListLeaveTest extends FlyFieldTestSupport {

    @Test
    public void theListDestroyedBeforeItsPageArrivesTakesTheReplyQuietly() throws Exception {
        ActivityController<NearbyFlyListActivity> list = Robolectric.buildActivity(NearbyFlyListActivity.class, shenzhenFlyList()).setup();
        assertTrue(!pendingRequests().isEmpty());
        // Destroyed without finishing, as a rotation does, while the first page is on its way.
        list.pause().stop().destroy();
        // Passing needs only the reply to arrive at the destroyed screen without an exception; no
        // view is checked afterwards.
        waitFor("the first page's reply", () -> pendingRequests().isEmpty());
    }
}
