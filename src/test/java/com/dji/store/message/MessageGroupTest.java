package com.dji.store.message;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.view.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageGroupTest extends MessageTestSupport {

    /** The logged-in user posts a long-term task; its id. */
    static int postTask(String title) throws Exception {
        JSONObject task = new JSONObject().put("event_type", "teaching").put("title", title)
                .put("description", "Bring spare batteries").put("is_long_term", true)
                .put("address", "Pier 1").put("latitude", "22.54").put("longitude", "114.05");
        return request("POST", HttpDjiPlus.Instance().getTaskPostUrl(), task).getJSONObject("data").getInt("id");
    }

    /** The group as a recommendation card's "interested" opens it: interest first, then the chat. */
    static ActivityController<MessageGroupActivity> joinGroup(int taskId, String title) throws Exception {
        Intent intent = new Intent().putExtra("task_id", taskId).putExtra("task_interest", true)
                .putExtra("nearby_from_recommend", true);
        ActivityController<MessageGroupActivity> group = Robolectric.buildActivity(MessageGroupActivity.class, intent).setup();
        until("the interest to be taken", () -> screen(group.get()).contains(title) && !requesting(group.get()));
        return group;
    }

    @Test
    public void aGroupMessageReachesEveryMember() throws Exception {
        login("grp-own@example.com", "secret1");
        int task = postTask("Night flight");

        login("grp-one@example.com", "secret1");
        ActivityController<MessageGroupActivity> one = joinGroup(task, "Night flight");
        send(one.get(), "Hi all");
        until("the group message to be confirmed", () -> screen(one.get()).contains("Hi all") && !requesting(one.get()));
        one.pause().stop().destroy();

        login("grp-two@example.com", "secret1");
        ActivityController<MessageGroupActivity> two = joinGroup(task, "Night flight");
        until("the message to show", () -> screen(two.get()).contains("Hi all"));
        assertTrue(row(two.get(), "Hi all").findViewById(R.id.layout_other).isShown());
        assertTrue(screenOf(row(two.get(), "Hi all")).contains("grp-one"));
        two.pause().stop().destroy();

        login("grp-own@example.com", "secret1");
        ActivityController<MessageCenterActivity> centre = openCentre();
        View groupRow = row(centre.get(), centre.get().getString(R.string.nearby_message_group_title, "Night flight"));
        assertTrue(groupRow.findViewById(R.id.imv_read).isShown());
        groupRow.findViewById(R.id.layout_message).performClick();
        ActivityController<MessageGroupActivity> owner = next(centre.get(), MessageGroupActivity.class);
        until("the group to load", () -> screen(owner.get()).contains("Hi all"));
        assertTrue(screen(owner.get()).contains(owner.get().getString(R.string.nearby_members_new, "grp-two")));

        // The sponsor's task card: the notice is theirs to edit.
        owner.get().findViewById(R.id.layout_tips).performClick();
        assertTrue(owner.get().findViewById(R.id.txt_save).isShown());
        ((android.widget.EditText) owner.get().findViewById(R.id.edt_task_desc)).setText("Meet at the pier gate");
        owner.get().findViewById(R.id.txt_save).performClick();
        until("the notice to be saved", () -> owner.get().getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mutingAGroupShowsTheMuteIconInTheCentre() throws Exception {
        login("mute-own@example.com", "secret1");
        int task = postTask("Dawn patrol");
        login("mute-one@example.com", "secret1");
        ActivityController<MessageGroupActivity> group = joinGroup(task, "Dawn patrol");
        assertFalse(group.get().findViewById(R.id.txt_save).isShown());

        ((Header) group.get().findViewById(R.id.header)).getmRight().performClick();
        ActivityController<MessageGroupMemberActivity> members = next(group.get(), MessageGroupMemberActivity.class);
        until("the members to load", () -> screen(members.get()).contains("mute-own") && !requesting(members.get()));
        ToggleButton mute = (ToggleButton) members.get().findViewById(R.id.toggle_btn_push);
        assertFalse(mute.isChecked());
        mute.performClick();
        until("the setting to be saved", () -> !requesting(members.get()));
        assertEquals(members.get().getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(mute.isChecked());

        ActivityController<MessageCenterActivity> centre = openCentre();
        View groupRow = row(centre.get(), centre.get().getString(R.string.nearby_message_group_title, "Dawn patrol"));
        assertTrue(groupRow.findViewById(R.id.imv_no_push).isShown());

        // Quitting closes the members screen and the group, and the server drops the member.
        members.get().findViewById(R.id.btn_quit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until("the quit", () -> members.get().isFinishing());
        assertEquals(members.get().getString(R.string.nearby_members_quit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(group.get().isFinishing());
        JSONObject reply = request("GET", HttpDjiPlus.Instance().getFlyGroupListUrl(task, 10), null);
        assertFalse(reply.getBoolean("success"));
    }
}
