/*
 * Checks that a pilot signed up for a fly-together event can leave its group from the member
 * screen. The test signs up through the interest URL and confirms through the task detail that the
 * join count rose. It then opens MessageGroupActivity for the event, goes to its members and
 * presses quit. After confirmation the member screen must finish with the quit-success toast. The
 * detail must then show the pilot not joined, with the count back down, and the group's message
 * list must refuse the pilot.
 */
package com.dji.store.message;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MessageGroupFlyQuitTest extends MessageTestSupport {

    /** The seed's "Weekend flyers meet-up", a fly_together event one pilot has signed up for. */
    static final int EVENT = 3;

    @Test
    public void aPilotWhoSignedUpQuitsTheFlyTogetherGroup() throws Exception {
        login("fly-quit@example.com", "secret1");
        // The detail URL is built once and read both before and after the quit, so the two join
        // counts can be compared.
        String detail = HttpDjiPlus.Instance().getTaskDetailUrl(EVENT, false);
        // Signing up as the event's page does.
        request("PUT", HttpDjiPlus.Instance().getTaskInterestedUrl(EVENT), new JSONObject().put("id", EVENT).put("create_appointment", true));
        // Two joins are the pilot already signed up plus this one; after the quit the count must
        // fall back to 1.
        assertEquals(2, request("GET", detail, null).getJSONObject("data").getInt("joins_count"));

        ActivityController<MessageGroupActivity> group = Robolectric.buildActivity(MessageGroupActivity.class,
                new Intent().putExtra("task_id", EVENT)).setup();
        until("the event to load", () -> screen(group.get()).contains("Weekend flyers meet-up") && !requesting(group.get()));
        ((Header) group.get().findViewById(R.id.header)).getmRight().performClick();
        ActivityController<MessageGroupMemberActivity> members = next(group.get(), MessageGroupMemberActivity.class);
        // The sponsor, the pilot signed up before and this one.
        until("the members to load", () -> screen(members.get()).contains("Lin") && !requesting(members.get())
                && ((CustomGridView) members.get().findViewById(R.id.grid_view)).getAdapter().getCount() == 3);

        members.get().findViewById(R.id.btn_quit).performClick();
        // Quitting asks for confirmation, and confirm answers the dialog so the quit request is
        // sent.
        confirm();
        until("the quit", () -> members.get().isFinishing());
        assertEquals(members.get().getString(R.string.nearby_members_quit_success), ShadowToast.getTextOfLatestToast());
        JSONObject event = request("GET", detail, null).getJSONObject("data");
        assertFalse(event.getBoolean("joined"));
        assertEquals(1, event.getInt("joins_count"));
        // Having left, the pilot can no longer read the group's messages, so the list request
        // reports success as false.
        assertFalse(request("GET", HttpDjiPlus.Instance().getFlyGroupListUrl(EVENT, 10), null).getBoolean("success"));
    }
}
