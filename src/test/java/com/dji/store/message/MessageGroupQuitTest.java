/*
 * Checks that an applicant to a task can quit its group from the member screen. A sponsor posts a
 * task and a second user applies through the apply URL. The group is then opened by task id alone.
 * From the member list the applicant presses quit and confirms. The member screen must finish with
 * the success toast, the group screen behind it must finish too, and the group's message list
 * request must fail.
 */
package com.dji.store.message;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageGroupQuitTest extends MessageTestSupport {

    @Test
    public void anApplicantQuitsTheGroupFromItsMembers() throws Exception {
        login("quit-own@example.com", "secret1");
        int task = postTask("Harbour shoot");
        login("quit-one@example.com", "secret1");
        // The apply body carries the task id, a message and a time window; after applying, this
        // user appears among the group's members.
        request("PUT", HttpDjiPlus.Instance().getHttpPre() + "events/" + task + "/apply", new JSONObject().put("id", task)
                .put("message", "I can fly it").put("start_at", "2030-05-01 08:00").put("end_at", "2030-05-01 12:00"));

        // The group as the centre opens it: the task comes from its detail.
        ActivityController<MessageGroupActivity> group = Robolectric.buildActivity(MessageGroupActivity.class,
                new Intent().putExtra("task_id", task)).setup();
        until("the task to load", () -> screen(group.get()).contains("Harbour shoot") && !requesting(group.get()));
        ((Header) group.get().findViewById(R.id.header)).getmRight().performClick();
        ActivityController<MessageGroupMemberActivity> members = next(group.get(), MessageGroupMemberActivity.class);
        until("the members to load", () -> screen(members.get()).contains("quit-one") && !requesting(members.get()));
        // The quit button must be offered to this applicant, who is not the sponsor.
        assertTrue(members.get().findViewById(R.id.btn_quit).isShown());

        members.get().findViewById(R.id.btn_quit).performClick();
        confirm();
        until("the quit", () -> members.get().isFinishing());
        assertEquals(members.get().getString(R.string.nearby_members_quit_success), ShadowToast.getTextOfLatestToast());
        // The group screen must finish as well, not just the member screen.
        assertTrue(group.get().isFinishing());
        // Once the user has left, the first page of the group's messages reports success as false.
        assertFalse(request("GET", HttpDjiPlus.Instance().getFlyGroupListUrl(task, 10), null).getBoolean("success"));
    }
}
