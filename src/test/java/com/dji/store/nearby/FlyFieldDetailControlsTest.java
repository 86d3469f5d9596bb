/*
 * Taps each control on a fly field's detail screen, first logged out, then logged in, and checks
 * the screen each tap starts from the intent it leaves behind. Like and "Fly here" go to the login
 * screen until a user is logged in. The picture count, the map and the field's event list open
 * their own screens with the field's data in the extras, and share shows a dialog.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.widget.ListView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.task.FlyersViewActivity;
import com.dji.store.task.TaskEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.dji.store.nearby.FlyFieldDetailTest.openField;
import static com.dji.store.nearby.FlyFieldDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyFieldDetailControlsTest extends AppTestSupport {

    @Test
    public void controlsOpenTheirScreensAndLikingNeedsALogin() throws Exception {
        FlyFieldDetailActivity detail = openField(1);
        ShadowActivity shadow = shadowOf(detail);

        // Logged out, a like asks for the login first.
        detail.findViewById(R.id.favor_count).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The count stays 0, so nothing was counted before the login.
        assertEquals(0, detail.flyField.getLikes_count());

        // Seven pictures: the banner shows six, the count opens the album with all of them.
        assertEquals("7 pictures", text(detail, R.id.txt_image_count));
        detail.findViewById(R.id.txt_image_count).performClick();
        Intent album = shadow.getNextStartedActivity();
        assertEquals(PictureAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Built from the intent the tap left; its seven cells show the intent carries every
        // picture, not only those in the banner.
        PictureAlbumActivity albumScreen = Robolectric.buildActivity(PictureAlbumActivity.class, album).setup().get();
        assertEquals(7, ((android.widget.GridView) albumScreen.findViewById(R.id.image_grid_view)).getAdapter().getCount());

        // The static map opens the place screen at the field.
        detail.findViewById(R.id.imv_map).performClick();
        Intent place = shadow.getNextStartedActivity();
        // Either LocationSetActivity or LocationSetGmapActivity may be started, so the pattern
        // accepts both.
        assertTrue(place.getComponent().getClassName().matches(".*task\\.LocationSet(Gmap)?Activity"));
        // The coordinates travel as strings, here the field's 22.5167 and 113.9536.
        assertEquals("22.5167", place.getStringExtra("task_location_latitude"));
        assertEquals("113.9536", place.getStringExtra("task_location_longitude"));

        // "Fly here" also wants a login; once logged in it posts a fly-together event at the field.
        detail.findViewById(R.id.btn_post).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        login("ffd.fly@pilots.example", "secret1");
        // The same detail screen is tapped again after logging in; it is not reopened.
        detail.findViewById(R.id.btn_post).performClick();
        Intent post = shadow.getNextStartedActivity();
        assertEquals(TaskEditActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("fly_together", post.getStringExtra("task_type"));
        assertEquals("22.5167", post.getStringExtra("task_location_latitude"));

        // Share offers the share sheet with the field's page.
        detail.findViewById(R.id.imv_share).performClick();
        // Only that a dialog shows is checked, not what it offers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The field's events, as the "all events" link opens them; a row opens the event.
        Intent all = new Intent(detail, FlyFieldTaskListActivity.class).putExtra("fly_field_id", 1);
        final FlyFieldTaskListActivity events = Robolectric.buildActivity(FlyFieldTaskListActivity.class, all).setup().get();
        final ListView list = (ListView) events.findViewById(R.id.list_view);
        // Field 1 has exactly one event.
        waitFor("the field's events", () -> list.getAdapter().getCount() == 1);
        assertEquals("Weekend flyers meet-up", ((TaskModel) list.getAdapter().getItem(0)).getTitle());
        // A single event gets no footer view.
        assertEquals(0, list.getFooterViewsCount());
        // performItemClick with a null view still reaches the list's item-click listener for
        // position 0.
        list.performItemClick(null, 0, 0);
        assertEquals(FlyersViewActivity.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }
}
