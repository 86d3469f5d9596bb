/*
 * Checks that an event's member list, opened the way the group chat's member grid opens it, loads
 * its members and shows the sponsor first under a "Members" header. The test logs in as the
 * sponsor, builds the activity with the member type and the shared MEET_UP task id, then polls the
 * laid-out rows until the reply has filled them.
 */
package com.dji.store.nearby;

import android.content.Intent;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowListMembersTest extends FlyFieldTestSupport {

    @Test
    public void theGroupMembersOfAnEvent() throws Exception {
        // The sponsor of the seed's meet-up, where Wang has signed up.
        login("lin.sponsor@pilots.example", "sponsor1");
        // As the group chat's member grid opens the full list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowListActivity.class)
                .putExtra("user_follow", UserFollowListActivity.USER_TYPE_MEMBER).putExtra("task_id", FollowListTasksTest.MEET_UP);
        // setup() runs the activity through create, start and resume, so the member request is
        // already sent when the wait begins.
        final UserFollowListActivity members = Robolectric.buildActivity(UserFollowListActivity.class, intent).setup().get();
        // One member row shows as two children elsewhere, as here too the count includes a
        // trailing row, so more than one means a member has arrived.
        waitFor("the members", () -> rows(members, R.id.recycler_list).getChildCount() > 1);
        System.out.println("Screen: " + screen(members));
        assertEquals("Members", text(members, R.id.header_center_text));
        assertEquals("Lin", rowText(rows(members, R.id.recycler_list), 0, R.id.txt_user_name));
    }
}
