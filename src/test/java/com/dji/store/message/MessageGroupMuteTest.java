/*
 * Checks that muting a task group shows a no-push icon on its row in the message centre. A sponsor
 * posts a task and a second user joins its group. That user opens the task card, which names the
 * sponsor and offers no save button, and pressing back closes the card rather than the activity.
 * From the member screen the user flips the push toggle once the setting has loaded. The centre's
 * row for the group must then show the mute icon.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.ToggleButton;

import com.dji.store.R;
import com.dji.store.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageGroupMuteTest extends MessageTestSupport {

    @Test
    public void mutingAGroupShowsTheMuteIconInTheCentre() throws Exception {
        login("mute-own@example.com", "secret1");
        int task = postTask("Dawn patrol");
        login("mute-one@example.com", "secret1");
        ActivityController<MessageGroupActivity> group = joinGroup(task, "Dawn patrol");
        // The task card shows the sponsor; only the sponsor may save a notice.
        group.get().findViewById(R.id.layout_tips).performClick();
        assertTrue(screen(group.get()).contains("mute-own"));
        assertFalse(group.get().findViewById(R.id.txt_save).isShown());
        // Back while the card is open only closes the card, so the activity must stay alive.
        group.get().onBackPressed();
        assertFalse(group.get().isFinishing());

        ((Header) group.get().findViewById(R.id.header)).getmRight().performClick();
        ActivityController<MessageGroupMemberActivity> members = next(group.get(), MessageGroupMemberActivity.class);
        until("the members to load", () -> screen(members.get()).contains("mute-own") && !requesting(members.get()));
        // The toggle is clicked only once pushModel is set, so it starts from the loaded setting
        // rather than a default.
        until("the push setting to load", () -> members.get().pushModel != null);
        ToggleButton mute = (ToggleButton) members.get().findViewById(R.id.toggle_btn_push);
        assertFalse(mute.isChecked());
        mute.performClick();
        until("the setting to be saved", () -> !requesting(members.get()));
        assertEquals(members.get().getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // Checked means muted here: the toggle was off before the click and must be on once the
        // save succeeds.
        assertTrue(mute.isChecked());

        ActivityController<MessageCenterActivity> centre = openCentre();
        // The row is found by the group title string formatted with the task's name.
        View groupRow = row(centre.get(), centre.get().getString(R.string.nearby_message_group_title, "Dawn patrol"));
        assertTrue(groupRow.findViewById(R.id.imv_no_push).isShown());
    }
}
