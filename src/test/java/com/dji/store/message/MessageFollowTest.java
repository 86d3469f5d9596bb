/*
 * Checks that a follow notice reaches the follower. One user follows another through the API, and
 * the followed user then posts a task. The follower's message centre must show a follow row with
 * the post notice and an unread marker. Clicking it opens MessageFollowActivity, whose row for the
 * task must show the location and the long-term label.
 */
package com.dji.store.message;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageFollowTest extends MessageTestSupport {

    @Test
    public void aFollowedPilotsNewTaskShowsInTheFollowNotices() throws Exception {
        // Ben logs in first only to obtain his user id, which the follow URL needs.
        int ben = login("follow-ben@example.com", "secret1").getUserId();
        login("follow-amy@example.com", "secret1");
        request("PUT", HttpDjiPlus.Instance().getUserFollowUrl(ben), null);
        login("follow-ben@example.com", "secret1");
        // The task is posted after the follow exists, so Amy is already a follower when it
        // appears.
        postTask("Sunset survey");

        login("follow-amy@example.com", "secret1");
        ActivityController<MessageCenterActivity> centre = openCentre();
        View row = row(centre.get(), centre.get().getString(R.string.nearby_message_follow));
        assertTrue(screenOf(row).contains("follow-ben posted a new task"));
        assertTrue(row.findViewById(R.id.imv_read).isShown());

        row.findViewById(R.id.layout_message).performClick();
        ActivityController<MessageFollowActivity> notices = next(centre.get(), MessageFollowActivity.class);
        until("the notices", () -> !requesting(notices.get()) && screen(notices.get()).contains("Sunset survey"));
        String shown = screenOf(row(notices.get(), "Sunset survey"));
        // Neither Pier 1 nor the long-term flag is set in this test; both are expected on the task
        // that postTask creates.
        assertTrue(shown, shown.contains("Pier 1") && shown.contains(notices.get().getString(R.string.long_term_task)));
    }
}
