/*
 * Covers the task recommendation stack shown at start. The first test posts one task nearby as one
 * user, then logs in as another. It checks that the home screen starts NearbyRecommendActivity
 * with that single task, and that the card's right button opens the task's detail by id. The
 * second test builds the stack directly from an intent holding one hand-made task and closes it at
 * once. It checks that the activity finishes and that letting the clock run on afterwards does not
 * fail.
 */
package com.dji.store.nearby;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.task.TaskViewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyRecommendTest extends NearbyPageSupport {

    @Test
    public void theRecommendedTaskSwipedRightOpensItsDetail() throws Exception {
        locateAt(LAT, LNG);
        login("recommend.sponsor@pilots.example", "secret1");
        int filmId = postTask("West lake wedding film", "aerial_film", 30.2500, 120.1500, 500);
        // Logging in as a second user makes the recommendation someone else's task; the id
        // returned by the first user's post is kept for the final check.
        login("recommend.viewer@pilots.example", "secret1");
        // Not the first visit of the Nearby tab, which only shows the guide.
        SharedConfig.Instance().setFirstUseNearby();

        final HomeActivity home = startToHome();
        final Intent[] next = new Intent[1];
        waitFor("the recommendations", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(NearbyRecommendActivity.class.getName(), next[0].getComponent().getClassName());
        // The list travels as a Serializable extra, so the cast is unchecked; one card means only
        // the task just posted was recommended.
        List<TaskModel> cards = (List<TaskModel>) next[0].getSerializableExtra("nearby_recommend_list");
        assertEquals(1, cards.size());
        assertEquals("West lake wedding film", cards.get(0).getTitle());

        NearbyRecommendActivity stack = Robolectric.buildActivity(NearbyRecommendActivity.class, next[0]).setup().get();
        idleFor(600);
        stack.findViewById(R.id.card_right_btn).performClick();
        final ShadowActivity shadowStack = shadowOf(stack);
        // The detail is started only after the card's fly-off, so the test polls for the started
        // intent instead of checking right after the click.
        waitFor("the card to fly off", () -> (next[0] = shadowStack.getNextStartedActivity()) != null);
        assertEquals(TaskViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(filmId, next[0].getIntExtra("task_id", 0));
    }

    @Test
    public void theStackClosedAtOnceLeavesQuietly() throws Exception {
        ArrayList<TaskModel> cards = new ArrayList<>();
        // Gson builds the model from JSON holding only a few fields; latitude and longitude are
        // given as strings.
        cards.add(new Gson().fromJson("{\"id\": 5, \"title\": \"West lake wedding film\", \"event_type\": \"aerial_film\","
                + " \"address\": \"西湖\", \"latitude\": \"30.25\", \"longitude\": \"120.15\"}", TaskModel.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyRecommendActivity.class)
                .putExtra("nearby_recommend_list", cards);
        ActivityController<NearbyRecommendActivity> controller =
                Robolectric.buildActivity(NearbyRecommendActivity.class, intent).setup();

        // Closed before the cards have faded in (500 ms).
        controller.get().findViewById(R.id.imv_recommend_close).performClick();
        // isFinishing is true straight after the click, so the close button ends the activity
        // without waiting for the fade-in.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Running the clock 600 ms after destroy lets the 500 ms fade-in come due on a destroyed
        // activity; the test passes if nothing throws.
        idleFor(600);
    }
}
