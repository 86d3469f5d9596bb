/*
 * One Robolectric scenario over a seeded pilot's stories. From the My tab's avatar it opens the
 * pilot's own UserCenterActivity and waits for the photo grid and story rows. It visits the QR
 * code screen, then goes from a photo's large view to PilotStoryPostActivity and posts a story. It
 * checks that the new story leads both the centre's list and the server's list, then deletes it
 * from the full PilotStoryListActivity. UserCenterTest's layout, row and items helpers reach the
 * RecyclerView rows, and layout is re-run inside each wait so the rows reflect the latest answers.
 */
package com.dji.store.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dji.store.R;
import com.dji.store.base.PicturesView2Activity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.NearbyPilotStoryModel;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PilotStoryTest extends AccountTestSupport {

    @Test
    public void aPostedStoryShowsInTheListAndCanBeDeleted() throws Exception {
        int me = login("skyler@pilots.example", "skyler01").getUserId();
        HomeActivity home = startHome();
        // The avatar on the My tab opens the logged-in user's own centre.
        openMyTab(home).getView().findViewById(R.id.imv_user_header).performClick();
        final UserCenterActivity centre = next(home, UserCenterActivity.class);
        // Row 1 holds the photo grid. Four items here against three for the same pilot seen by
        // another user fits the own grid's extra add tile.
        waitFor("the own photos", () -> UserCenterTest.row(UserCenterTest.layout(centre), 1) != null
                && ((CustomGridView) UserCenterTest.row(centre, 1).findViewById(R.id.grid_view)).getAdapter() != null
                && ((CustomGridView) UserCenterTest.row(centre, 1).findViewById(R.id.grid_view)).getAdapter().getCount() == 4);
        // The stories have their own answer, which a new story joins at the top.
        waitFor("the own stories", () -> UserCenterTest.items(UserCenterTest.row(UserCenterTest.layout(centre), 2), R.id.list_view) == 3);

        // The own profile offers the QR code of its share page.
        UserCenterTest.row(centre, 0).findViewById(R.id.txt_qr_code).performClick();
        UserQrCodeActivity qr = next(centre, UserQrCodeActivity.class);
        assertEquals("Skyler", text(qr.getWindow().getDecorView(), R.id.txt_user_name));

        // A photo of one's own opens large, and from there becomes a story.
        CustomGridView photos = (CustomGridView) UserCenterTest.row(centre, 1).findViewById(R.id.grid_view);
        // Clicking a photo starts the viewer for a result; the test builds PicturesView2Activity
        // from that intent itself.
        photos.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult large = shadowOf(centre).getNextStartedActivityForResult();
        PicturesView2Activity viewer = Robolectric.buildActivity(PicturesView2Activity.class, large.intent).setup().get();
        viewer.findViewById(R.id.img_add_to_story).performClick();
        final PilotStoryPostActivity post = next(viewer, PilotStoryPostActivity.class);
        String picture = post.getIntent().getStringExtra("nearby_pilot_story_image");
        // The image handed to the post screen is a remote URL, which is later compared with the
        // server's stored story.
        assertTrue(picture, picture.startsWith("https://"));

        ((EditText) post.findViewById(R.id.edit_txt_story_content)).setText("Kites over the bay");
        // "Kites over the bay" is 18 characters, shown against the 140-character limit.
        assertEquals("18/140", text(post.getWindow().getDecorView(), R.id.txt_input_length));
        // The header's right button sends the story.
        tapHeaderRight(post);
        waitFor("the post", post::isFinishing);

        // The user centre puts it first; the server lists it first too.
        waitFor("the new story", () -> "Kites over the bay".equals(((NearbyPilotStoryModel)
                ((CustomListView) UserCenterTest.row(UserCenterTest.layout(centre), 2).findViewById(R.id.list_view)).getAdapter().getItem(0)).getContent()));
        // The server's first page of 15 holds 5 stories for this user: the 4 seeded ones plus the
        // new post.
        JSONArray stories = getWithToken(HttpDjiPlus.Instance().getPilotStoryUrl(1, 15, me)).getJSONArray("data");
        assertEquals(5, stories.length());
        // The story keeps exactly the picture URL the viewer passed on.
        assertEquals(picture, stories.getJSONObject(0).getString("picture_url"));

        // The "more" link on the stories row opens the full list.
        UserCenterTest.row(centre, 2).findViewById(R.id.txt_item_more).performClick();
        Intent listIntent = shadowOf(centre).getNextStartedActivity();
        final PilotStoryListActivity list = Robolectric.buildActivity(PilotStoryListActivity.class, listIntent).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.list_view);
        // The list adapter reports one item more than there are stories, so 5 stories read as 6.
        waitFor("the story list", () -> listView.getAdapter().getCount() == 5 + 1);
        // Measuring and laying out the ListView creates its child views, so the first row's delete
        // button exists to be clicked.
        listView.measure(0, 0);
        listView.layout(0, 0, 1080, 5000);
        listView.getChildAt(0).findViewById(R.id.imv_delete).performClick();
        confirm();
        waitFor("the deletion", () -> listView.getAdapter().getCount() == 4 + 1);
        assertEquals(4, getWithToken(HttpDjiPlus.Instance().getPilotStoryUrl(1, 15, me)).getJSONArray("data").length());
        // With the new story gone, the previously newest seeded story is first again.
        assertEquals("Sunset with the new gimbal.", ((NearbyPilotStoryModel) listView.getAdapter().getItem(0)).getContent());
    }
}
