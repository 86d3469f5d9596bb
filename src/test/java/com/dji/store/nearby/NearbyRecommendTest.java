package com.dji.store.nearby;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.task.TaskViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyRecommendTest extends NearbyPageSupport {

    @Test
    public void theRecommendedTaskSwipedRightOpensItsDetail() throws Exception {
        locateAt(LAT, LNG);
        login("recommend.sponsor@pilots.example", "secret1");
        int filmId = postTask("West lake wedding film", "aerial_film", 30.2500, 120.1500, 500);
        login("recommend.viewer@pilots.example", "secret1");
        // Not the first visit of the Nearby tab, which only shows the guide.
        SharedConfig.Instance().setFirstUseNearby();

        final HomeActivity home = startToHome();
        final Intent[] next = new Intent[1];
        waitFor("the recommendations", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(NearbyRecommendActivity.class.getName(), next[0].getComponent().getClassName());
        List<TaskModel> cards = (List<TaskModel>) next[0].getSerializableExtra("nearby_recommend_list");
        assertEquals(1, cards.size());
        assertEquals("West lake wedding film", cards.get(0).getTitle());

        NearbyRecommendActivity stack = Robolectric.buildActivity(NearbyRecommendActivity.class, next[0]).setup().get();
        idleFor(600);
        stack.findViewById(R.id.card_right_btn).performClick();
        final ShadowActivity shadowStack = shadowOf(stack);
        waitFor("the card to fly off", () -> (next[0] = shadowStack.getNextStartedActivity()) != null);
        assertEquals(TaskViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(filmId, next[0].getIntExtra("task_id", 0));
    }
}
