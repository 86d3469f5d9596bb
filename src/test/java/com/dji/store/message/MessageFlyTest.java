/*
 * Checks that a comment one user leaves on another's fly-together event reaches the event's owner.
 * The owner creates the event through the HTTP API, and a second user registers interest and posts
 * a comment. The owner then opens the message centre, whose fly row must preview the comment.
 * Clicking that row must open MessageFlyActivity, whose matching row names the commenter and
 * carries the fly-comment label.
 */
package com.dji.store.message;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageFlyTest extends MessageTestSupport {

    @Test
    public void aCommentOnOnesFlyEventShowsInTheFlyInteractions() throws Exception {
        login("fly-own@example.com", "secret1");
        JSONObject event = new JSONObject().put("event_type", "fly_together").put("title", "Lake meetup")
                .put("is_long_term", true).put("address", "North shore").put("latitude", "22.6").put("longitude", "114.1");
        // The new event's id is read from the create response's data object and reused in the
        // guest's interest and comment URLs.
        int id = request("POST", HttpDjiPlus.Instance().getTaskPostUrl(), event).getJSONObject("data").getInt("id");

        login("fly-guest@example.com", "secret1");
        // The guest registers interest before commenting, with create_appointment sent as false.
        request("PUT", HttpDjiPlus.Instance().getTaskInterestedUrl(id), new JSONObject().put("create_appointment", false));
        request("POST", HttpDjiPlus.Instance().getEventMessagePostUrl(id),
                new JSONObject().put("content", "Count me in").put("event_id", id));

        login("fly-own@example.com", "secret1");
        ActivityController<MessageCenterActivity> centre = openCentre();
        View row = row(centre.get(), centre.get().getString(R.string.nearby_message_fly));
        assertTrue(screenOf(row).contains("Count me in"));

        row.findViewById(R.id.layout_message).performClick();
        ActivityController<MessageFlyActivity> fly = next(centre.get(), MessageFlyActivity.class);
        // The wait needs both no request in flight and the comment rendered, because the list
        // fills in after the activity starts.
        until("the interactions", () -> !requesting(fly.get()) && screen(fly.get()).contains("Count me in"));
        String shown = screenOf(row(fly.get(), "Count me in"));
        assertTrue(shown, shown.contains("fly-guest") && shown.contains(fly.get().getString(R.string.nearby_message_fly_comment)));
    }
}
