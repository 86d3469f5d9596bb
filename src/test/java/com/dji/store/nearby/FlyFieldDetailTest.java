/*
 * Checks a fly field's detail screen against the server's data for field 1 and follows a like
 * through its round trip. The count rises on screen at once, the like is stored, the page opened
 * again shows it as liked, and unliking clears it on the server. openField, text and settle are
 * also used by the other fly-field tests.
 */
package com.dji.store.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyFieldDetailTest extends AppTestSupport {

    /** The screen as CommonFunction.startFlyActivity opens it (home list, map dialog, messages). */
    static FlyFieldDetailActivity openField(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyFieldDetailActivity.class);
        intent.putExtra("fly_field_id", id);
        final FlyFieldDetailActivity detail = Robolectric.buildActivity(FlyFieldDetailActivity.class, intent).setup().get();
        // A non-null flyField means the field's reply has been handled, so the views can be read.
        waitFor("the fly field's detail", () -> detail.flyField != null);
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the 200 ms that re-enable a like button pass. */
    static void settle() {
        // 300 ms is 100 more than the 200 ms delay, so the delayed re-enable has run when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void detailShowsTheFieldAndALikeRaisesItsCount() throws Exception {
        login("ffd.like@pilots.example", "secret1");
        FlyFieldDetailActivity detail = openField(1);
        System.out.println("Screen: " + screen(detail));

        assertEquals("深圳湾公园", text(detail, R.id.txt_fly_zone_name));
        assertEquals("海边开阔草坪，适合练习起降。", text(detail, R.id.txt_fly_zone_detail));
        assertEquals("深圳市无人机协会", text(detail, R.id.txt_fly_zone_sponsor));
        assertEquals("滨海大道", text(detail, R.id.txt_task_place));
        // With no likes the count shows this text rather than "0".
        assertEquals("Be the first to like", text(detail, R.id.favor_count));
        // The fly-together event the seed holds at this field.
        ListView events = (ListView) detail.findViewById(R.id.list_view_social_activity);
        assertTrue(detail.findViewById(R.id.layout_activity_list).isShown());
        assertEquals("Weekend flyers meet-up", ((com.dji.store.model.TaskModel) events.getAdapter().getItem(0)).getTitle());

        detail.findViewById(R.id.favor_count).performClick();
        // The count reads 1 before the server answers: the like is applied on screen first.
        assertEquals("1", text(detail, R.id.favor_count));
        // A non-zero like_id shows the server's reply has reached the model.
        waitFor("the like to be stored", () -> detail.flyField.getLike_id() != 0);

        // The server keeps it: the page opened again shows the count and the liked state.
        FlyFieldDetailActivity again = openField(1);
        assertEquals("1", text(again, R.id.favor_count));
        assertTrue(again.flyField.isLiked());
        assertTrue(again.findViewById(R.id.list_favor_avatar).isShown());

        // Unliking takes it back on the server as well.
        settle();
        again.findViewById(R.id.favor_count).performClick();
        waitFor("the unlike to be stored", () -> again.flyField.getLike_id() == 0);
        // A third fresh load confirms the server no longer holds the like.
        assertEquals("Be the first to like", text(openField(1), R.id.favor_count));
    }
}
