/*
 * Checks the followed-tasks list opened with no extras. The user follows the seed's meet-up
 * through the API, and its row must appear and open the flyers view with the task id. The user
 * then unfollows the task and a TaskFollowRefreshEvent is posted on the default EventBus. One
 * second of main-looper time later, the list must show its empty view and hide the refresh layout.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.os.Looper;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.task.FlyersViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowListTasksTest extends FlyFieldTestSupport {

    /** The seed's "Weekend flyers meet-up", the third seed event. */
    static final int MEET_UP = 3;

    @Test
    public void aFollowedTaskShowsInTheFollowedList() throws Exception {
        login("flt.me@pilots.example", "secret1");
        // A PUT with no body follows the task for the logged-in user.
        send("PUT", HttpDjiPlus.Instance().getTaskFollowUrl(MEET_UP), null);

        // As the My tab's "followed" entry opens it: no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFollowListActivity.class);
        final TaskFollowListActivity list = Robolectric.buildActivity(TaskFollowListActivity.class, intent).setup().get();
        // Two children: the followed task and a trailing row.
        waitFor("the followed tasks", () -> rows(list, R.id.recycler_list).getChildCount() == 2);
        System.out.println("Screen: " + screen(list));
        assertEquals("Followed tasks", text(list, R.id.header_center_text));
        assertEquals("Weekend flyers meet-up", rowText(rows(list, R.id.recycler_list), 0, R.id.txt_task_content));
        rows(list, R.id.recycler_list).getChildAt(0).findViewById(R.id.layout_task).performClick();
        // Robolectric records activities started from the list; the next one is the one the row's
        // click opened.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FlyersViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(MEET_UP, open.getIntExtra("task_id", 0));

        // Unfollowed elsewhere, the task detail's refresh event empties the list a second later.
        send("DELETE", HttpDjiPlus.Instance().getTaskFollowCancelUrl(MEET_UP), null);
        EventBus.getDefault().post(new TaskFollowRefreshEvent());
        // Advancing the main looper's clock by a second runs work the list posts with a delay
        // after the event; without it the wait below would not see the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the empty list", () -> list.findViewById(R.id.layout_no_data).isShown());
        // The refresh layout and the no-data layout take turns; an empty reply hides the list.
        assertTrue(!list.findViewById(R.id.refresh_layout).isShown());
    }
}
