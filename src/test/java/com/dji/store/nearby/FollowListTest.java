/*
 * Checks both directions of a follow. One account is registered and the test logs in as another,
 * which follows it through the API. The follower's following list then shows the followed account,
 * and the followed account's follower list shows the follower. The follower's own follower list,
 * still empty, shows the no-data text. The static register and openList helpers are also used by
 * the paging test.
 */
package com.dji.store.nearby;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowListTest extends FlyFieldTestSupport {

    /** Registers an account; its user id. */
    static int register(String email) throws Exception {
        // The raw reply body is parsed as JSON; a reply without data.id throws JSONException and
        // fails the calling test.
        JSONObject reply = new JSONObject(post(HttpDjiPlus.Instance().getUserRegisterUrl(),
                new JSONObject().put("email", email).put("password", "secret1").put("client", "dsa")));
        return reply.getJSONObject("data").getInt("id");
    }

    /** The list as the My tab and the user centre open it (CommonFunction.startUserFollowActivity). */
    static UserFollowListActivity openList(int userId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowListActivity.class)
                .putExtra("user_follow", type).putExtra("user_id", userId);
        // setup() takes the activity to resumed, which sends the list request; callers still have
        // to wait for the rows.
        return Robolectric.buildActivity(UserFollowListActivity.class, intent).setup().get();
    }

    @Test
    public void aFollowedUserIsInTheFollowingsAndTheFollowerInTheirFollowers() throws Exception {
        // Registering does not log in, so the follow below is made by the account logged in next.
        int other = register("fl.other@pilots.example");
        BaseApplication application = login("fl.me@pilots.example", "secret1");
        int me = application.getUserId();
        send("PUT", HttpDjiPlus.Instance().getUserFollowUrl(other), null);

        final UserFollowListActivity followings = openList(me, UserFollowListActivity.USER_TYPE_FOLLOW);
        // Two children: the one followed user and a trailing row.
        waitFor("the followings", () -> rows(followings, R.id.recycler_list).getChildCount() == 2);
        System.out.println("Screen: " + screen(followings));
        assertEquals("Following", text(followings, R.id.header_center_text));
        assertEquals("fl.other", rowText(rows(followings, R.id.recycler_list), 0, R.id.txt_user_name));

        // Another user's follower list, opened while logged in as the follower.
        final UserFollowListActivity followers = openList(other, UserFollowListActivity.USER_TYPE_FOLLOWED);
        waitFor("the followers", () -> rows(followers, R.id.recycler_list).getChildCount() == 2);
        assertEquals("Followers", text(followers, R.id.header_center_text));
        assertEquals("fl.me", rowText(rows(followers, R.id.recycler_list), 0, R.id.txt_user_name));

        // Nobody follows the user yet: the list says so.
        final UserFollowListActivity mine = openList(me, UserFollowListActivity.USER_TYPE_FOLLOWED);
        // Only the no-data layout is awaited, since an empty list has no rows to count.
        waitFor("the empty followers", () -> mine.findViewById(R.id.layout_no_data).isShown());
        assertEquals("Nobody here yet", text(mine, R.id.txt_no_data));
    }
}
