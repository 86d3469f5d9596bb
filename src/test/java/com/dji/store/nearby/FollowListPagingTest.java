/*
 * Checks that a following list pages ten users at a time and that an interest list shows the users
 * it is handed. Twelve accounts are registered and followed in order by a fresh user. The list
 * should then show ten rows plus a "More" footer, and after the footer's click two more rows and
 * "No more". A second, paused list of the same user must stay on its first page. The interest list
 * takes its users from the Intent, shows them without a request and keeps pull-to-refresh off.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.DjiUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FollowListPagingTest extends FlyFieldTestSupport {

    @Test
    public void followingsPageTenAtATimeAndAnInterestListNeedsNoRequest() throws Exception {
        // Twelve is two past a page of ten, so the second page must hold exactly pilot1 and
        // pilot0.
        int[] others = new int[12];
        for (int i = 0; i < others.length; i++) {
            // Only registers; the rows are expected to show the part of the address before the @
            // as the name.
            others[i] = FollowListTest.register("flp.pilot" + i + "@pilots.example");
        }
        int me = login("flp.me@pilots.example", "secret1").getUserId();
        for (int id : others) {
            // A PUT with no body follows the user; the order of these calls sets the list order,
            // last followed first.
            send("PUT", HttpDjiPlus.Instance().getUserFollowUrl(id), null);
        }

        final UserFollowListActivity list = FollowListTest.openList(me, UserFollowListActivity.USER_TYPE_FOLLOW);
        // Ten users, the last followed account first, and the footer offering more.
        waitFor("the first page", () -> rows(list, R.id.recycler_list).getChildCount() == 11);
        RecyclerView rows = rows(list, R.id.recycler_list);
        assertEquals("flp.pilot11", rowText(rows, 0, R.id.txt_user_name));
        assertEquals("More", rowText(rows, 10, R.id.more_info));

        // A second list below, paused, hears the same "more" event but does not page.
        Intent same = new Intent(RuntimeEnvironment.getApplication(), UserFollowListActivity.class)
                .putExtra("user_follow", UserFollowListActivity.USER_TYPE_FOLLOW).putExtra("user_id", me);
        // Paused straight after setup, this list still loads its first page, but it must not
        // answer the footer click made in the other list.
        final UserFollowListActivity below = Robolectric.buildActivity(UserFollowListActivity.class, same).setup().pause().get();
        waitFor("the list below", () -> rows(below, R.id.recycler_list).getChildCount() == 11);

        rows.getChildAt(10).findViewById(R.id.layout_more).performClick();
        // Thirteen children: twelve users, then the footer at index 12, so index 11 is the first
        // account followed.
        waitFor("the second page", () -> rows(list, R.id.recycler_list).getChildCount() == 13);
        rows = rows(list, R.id.recycler_list);
        assertEquals("flp.pilot0", rowText(rows, 11, R.id.txt_user_name));
        assertEquals("No more", rowText(rows, 12, R.id.more_info));
        // The paused list still has its ten rows and a footer that offers more.
        assertEquals(11, rows(below, R.id.recycler_list).getChildCount());
        assertEquals("More", rowText(rows(below, R.id.recycler_list), 10, R.id.more_info));

        // The interested users of a task come with the Intent (TaskViewActivity): shown as they are.
        ArrayList<DjiUserModel> interested = new ArrayList<>();
        // A user model built from only an id and a nickname is enough for a row.
        interested.add(new com.google.gson.Gson().fromJson("{\"id\": 7, \"nickname\": \"Kite\"}", DjiUserModel.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowListActivity.class)
                .putExtra("user_follow", UserFollowListActivity.USER_TYPE_INTEREST)
                .putExtra("user_list_type", interested).putExtra("task_id", 3);
        UserFollowListActivity interest = Robolectric.buildActivity(UserFollowListActivity.class, intent).setup().get();
        assertEquals("Members", text(interest, R.id.header_center_text));
        assertEquals("Kite", rowText(rows(interest, R.id.recycler_list), 0, R.id.txt_user_name));
        // With pull-to-refresh disabled, the list given in the Intent cannot be reloaded.
        assertFalse(interest.findViewById(R.id.refresh_layout).isEnabled());
    }
}
