/*
 * Checks a task group end to end across three users. The first member joins, sends a message and
 * waits for it to be confirmed. The second member joins and must see that message as another
 * member's row naming the sender. The sponsor then finds the group in the centre with an unread
 * marker and opens it to see the message and a new-member note. The sponsor edits and saves the
 * task notice from the task card, and after leaving, the server's first page must hold three
 * items, none unread.
 */
package com.dji.store.message;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageGroupTest extends MessageTestSupport {

    @Test
    public void aGroupMessageReachesEveryMember() throws Exception {
        login("grp-own@example.com", "secret1");
        int task = postTask("Night flight");

        login("grp-one@example.com", "secret1");
        ActivityController<MessageGroupActivity> one = joinGroup(task, "Night flight");
        send(one.get(), "Hi all");
        until("the group message to be confirmed", () -> screen(one.get()).contains("Hi all") && !requesting(one.get()));
        // Each member's group screen is closed before the test switches to the next user.
        close(one);

        login("grp-two@example.com", "secret1");
        ActivityController<MessageGroupActivity> two = joinGroup(task, "Night flight");
        until("the message to show", () -> screen(two.get()).contains("Hi all"));
        // layout_other is the side for messages from someone else; grp-two did not send this one.
        assertTrue(row(two.get(), "Hi all").findViewById(R.id.layout_other).isShown());
        assertTrue(screen(two.get()), screenOf(row(two.get(), "Hi all")).contains("grp-one"));
        close(two);

        login("grp-own@example.com", "secret1");
        ActivityController<MessageCenterActivity> centre = openCentre();
        View groupRow = row(centre.get(), centre.get().getString(R.string.nearby_message_group_title, "Night flight"));
        assertTrue(groupRow.findViewById(R.id.imv_read).isShown());
        groupRow.findViewById(R.id.layout_message).performClick();
        ActivityController<MessageGroupActivity> owner = next(centre.get(), MessageGroupActivity.class);
        until("the group to load", () -> screen(owner.get()).contains("Hi all"));
        // The new-member note names grp-two, the last to join.
        assertTrue(screen(owner.get()).contains(owner.get().getString(R.string.nearby_members_new, "grp-two")));

        // The sponsor's task card, which comes with the task's own answer: the notice is theirs to edit.
        until("the group's task", () -> owner.get().findViewById(R.id.layout_tips).isShown());
        owner.get().findViewById(R.id.layout_tips).performClick();
        assertTrue(owner.get().findViewById(R.id.txt_save).isShown());
        ((android.widget.EditText) owner.get().findViewById(R.id.edt_task_desc)).setText("Meet at the pier gate");
        owner.get().findViewById(R.id.txt_save).performClick();
        // The save is judged by the latest toast matching the save_success string.
        until("the notice to be saved", () -> owner.get().getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));

        // Leaving the group tells the server what the sponsor has read.
        close(owner);
        // The first page of ten is requested again on each check until the server reflects the
        // reads.
        until("the read stamps", () -> {
            JSONArray page = request("GET", HttpDjiPlus.Instance().getFlyGroupListUrl(task, 10), null).getJSONArray("data");
            for (int i = 0; i < page.length(); i++) {
                if (page.getJSONObject(i).getBoolean("unread")) {
                    return false;
                }
            }
            // Any unread item fails the check; otherwise the page must hold exactly three items.
            return page.length() == 3;
        });
    }
}
