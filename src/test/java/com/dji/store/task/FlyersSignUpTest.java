/*
 * Tests that a pilot who signs up for another user's fly-together event is shown as joined. It
 * checks the bottom bar, the member count and the success dialog, then checks the server's event
 * detail.
 */
package com.dji.store.task;

import com.dji.store.R;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlyersSignUpTest extends TaskTestSupport {

    /** A pilot signs up for a fly-together event and is listed as joined, with the members' bar. */
    @Test
    public void signingUpListsThePilotAsJoined() throws Exception {
        login("owner.fly@pilots.example", "secret1");
        TaskModel event = postTask("fly_together", "Sunday lawn flying", 24);

        login("pilot.fly@pilots.example", "secret2");
        FlyersViewActivity view = this.<FlyersViewActivity>openDetail(event.getId(), true).get();
        // Before signing up, the sign-up bar shows and the interested users row does not.
        assertTrue(shown(view, R.id.layout_bottom_before));
        assertFalse(shown(view, R.id.layout_interested_users));
        click(view, R.id.btn_sign_up);

        until("the sign-up to be taken", () -> shown(view, R.id.layout_bottom));
        assertEquals(view.getString(R.string.task_fly_joined), text(view, R.id.txt_interested));
        assertFalse(shown(view, R.id.layout_bottom_before));
        // The interested_count string is filled with 1, the one pilot who joined.
        assertEquals(view.getString(R.string.interested_count, 1), text(view, R.id.txt_interested_count));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FlyersApplySuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(detail(event.getId()).isJoined());
        // Joined holds at once, but following the event is polled, as it is recorded later.
        until("the event to be followed", () -> detail(event.getId()).is_focused());
    }
}
