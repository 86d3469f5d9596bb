package com.dji.store.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends AccountTestSupport {

    /** The id of a seed pilot, as its own login reply tells it. */
    static int pilotId(String email, String password) throws Exception {
        String reply = post(HttpDjiPlus.Instance().getUserLoginUrl(),
                new JSONObject().put("email", email).put("password", password));
        return new JSONObject(reply).getJSONObject("data").getInt("id");
    }

    /**
     * Opens a user's centre as CommonFunction.startUserCenter does and waits for its comments row;
     * the other rows come with their own answers.
     */
    static UserCenterActivity openUserCenter(int userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_is_store", false);
        final UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        waitFor("the comments row", () -> row(layout(centre), 4) != null && shown(row(centre, 4), R.id.layout_comment));
        return centre;
    }

    /** Lays the user centre's list out so that its rows exist and show what was last set. */
    static UserCenterActivity layout(UserCenterActivity centre) {
        View list = centre.findViewById(R.id.recycler_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return centre;
    }

    static View row(UserCenterActivity centre, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) centre.findViewById(R.id.recycler_list))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The number of items in a row's list or grid; -1 while it has no adapter. */
    static int items(View row, int listId) {
        Adapter adapter = row == null ? null : ((AdapterView<?>) row.findViewById(listId)).getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    @Test
    public void anotherUsersProfileAndFollowingThem() throws Exception {
        int skyler = pilotId("skyler@pilots.example", "skyler01");
        login("fan@example.com", "secret1");
        final UserCenterActivity centre = openUserCenter(skyler);

        // The header and the devices row come with the user's details.
        waitFor("the user's details", () -> "Skyler".equals(text(row(layout(centre), 0), R.id.txt_user_name)));
        View header = row(centre, 0);
        assertEquals("Skyler", text(header, R.id.txt_user_name));
        assertEquals("Aerial photographer", text(header, R.id.txt_user_title));
        assertEquals("LV.6", text(header, R.id.txt_user_rank));
        assertEquals("3 comments", text(header, R.id.txt_comment_count));
        assertEquals("0", text(header, R.id.txt_user_followed_count));
        assertTrue(shown(header, R.id.txt_follow));
        assertFalse(shown(header, R.id.txt_qr_code));

        // Two photos and a video from the photo site, three of four stories, the devices and the
        // two newest of three comments.
        waitFor("the photos and the video", () -> items(row(layout(centre), 1), R.id.grid_view) == 3);
        ListAdapter photos = ((CustomGridView) row(centre, 1).findViewById(R.id.grid_view)).getAdapter();
        assertEquals(3, photos.getCount());
        waitFor("the stories", () -> items(row(layout(centre), 2), R.id.list_view) == 3);
        ListAdapter stories = ((CustomListView) row(centre, 2).findViewById(R.id.list_view)).getAdapter();
        assertEquals(3, stories.getCount());
        assertTrue(shown(row(centre, 2), R.id.txt_item_more));
        assertEquals("Quadcopter Q3 Pro,Handheld gimbal H1", text(row(centre, 3), R.id.txt_item_device));
        assertEquals(2, ((android.view.ViewGroup) row(centre, 4).findViewById(R.id.layout_comment)).getChildCount());

        row(centre, 0).findViewById(R.id.txt_follow).performClick();
        waitFor("the follow", () -> "1".equals(text(row(centre, 0), R.id.txt_user_followed_count)));
        assertTrue(row(centre, 0).findViewById(R.id.txt_follow).isSelected());
        JSONObject seen = getWithToken(HttpDjiPlus.Instance().getUserDetailUrl(skyler)).getJSONObject("data");
        assertEquals(1, seen.getInt("followers_count"));
        assertTrue(seen.getBoolean("following"));

        // A second tap unfollows.
        row(centre, 0).findViewById(R.id.txt_follow).performClick();
        waitFor("the unfollow", () -> "0".equals(text(row(centre, 0), R.id.txt_user_followed_count)));
        assertEquals(0, getWithToken(HttpDjiPlus.Instance().getUserDetailUrl(skyler)).getJSONObject("data").getInt("followers_count"));
    }

    @Test
    public void aPilotWhoseEmailHasAPlusSeesTheirPhotos() throws Exception {
        BaseApplication app = login("jo+pilot@example.com", "secret1");
        // A photo put on the photo site under the pilot's account, as the user centre's upload does.
        JSONObject info = new JSONObject().put("access_token", app.getUserToken()).put("photo_title", "harbour")
                .put("positions", new JSONObject().put("alt", 0).put("lat", 22.54).put("lng", 114.06));
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("picture", "harbour.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .addFormDataPart("flag", "dji_discover").addFormDataPart("type", "photo")
                .addFormDataPart("info", info.toString()).build();
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/imageserver/upload")
                .post(body).build()).execute().body().string();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        intent.putExtra("user_id", app.getDjiUser().getId());
        intent.putExtra("user_is_store", false);
        final UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        // Their own grid: the photo and the tile that adds one.
        waitFor("the pilot's photo", () -> items(row(layout(centre), 1), R.id.grid_view) == 2);
    }
}
