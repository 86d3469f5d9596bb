/*
 * Checks that when no task has been posted since the last recommendation time, the start sends the
 * user to the poster recommendation screen. The test first sets the saved state: a previously
 * picked city elsewhere, a login, the Nearby guide marked as seen, and the last update set to now.
 * It then goes through startToHome and reads the posters passed in the intent. It checks that
 * their ids were stored as seen, and that swiping the first card right opens its page in the web
 * screen.
 */
package com.dji.store.nearby;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.base.WebActivity;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CityEntity;
import com.dji.store.model.NearbyPosterRecommendModel;
import com.dji.store.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyRecommendPosterTest extends NearbyPageSupport {

    @Test
    public void withNoNewTasksTheCitysFlySitePostersAreRecommended() throws Exception {
        // Shenzhen, with two fly fields; no task was posted since the last recommendations. The
        // city picked last time has none, so the start opens the Nearby tab, not the city home.
        locateAt(22.5200, 113.9500);
        SharedConfig.Instance().setSwitchCityModel(new CityEntity("杭州", 30.27f, 120.15f, "330100").toJsonString());
        login("poster.viewer@pilots.example", "secret1");
        SharedConfig.Instance().setFirstUseNearby();
        // Setting the last update to the current time leaves no task newer than it, which is what
        // this branch needs.
        SharedConfig.Instance().setLastUpdate(TimeUtils.getCurTime());

        final HomeActivity home = startToHome();
        final Intent[] next = new Intent[1];
        waitFor("the recommendations", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(NearbyPosterRecommendActivity.class.getName(), next[0].getComponent().getClassName());
        List<NearbyPosterRecommendModel> posters =
                (List<NearbyPosterRecommendModel>) next[0].getSerializableExtra("nearby_poster_recommend_list");
        assertEquals(2, posters.size());
        // Once shown, the posters are remembered and not recommended again.
        String seen = SharedConfig.Instance().getPosterRecommendIdList();
        // The stored list is matched on quoted ids, so the check holds whatever their order; the
        // whole string serves as the failure message.
        assertTrue(seen, seen.contains("\"21\"") && seen.contains("\"22\""));

        NearbyPosterRecommendActivity stack = Robolectric.buildActivity(NearbyPosterRecommendActivity.class, next[0]).setup().get();
        // Advances the main looper 600 ms so the stack's delayed layout and animations have run
        // before the button is pressed.
        idleFor(600);
        stack.findViewById(R.id.card_right_btn).performClick();
        final ShadowActivity shadowStack = shadowOf(stack);
        waitFor("the card to fly off", () -> (next[0] = shadowStack.getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        // The right swipe opens the first poster's own URL, passed in the web_url extra.
        assertEquals(posters.get(0).getUrl(), next[0].getStringExtra("web_url"));
    }
}
