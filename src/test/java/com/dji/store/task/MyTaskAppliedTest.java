/*
 * Logs in as a pilot, opens My tasks and clicks through its tabs one at a time, waiting after each
 * click until the list holds exactly the expected titles in that order. The screen opens on the
 * published side, which is empty for this user; the response tab lists three applied tasks, and
 * each status tab narrows them to one. Titles are read with the published test's helper, so both
 * tests skip the list's last row the same way.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyTaskAppliedTest extends TaskTestSupport {

    /** Applied tasks: signed up, confirmed, waiting for the user's rating, rated. */
    @Test
    public void appliedTasksByStatus() throws Exception {
        logIn(WANG, "pilot123");
        MyTaskActivity mine = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_list);
        // The screen starts on the published side, and this user has published nothing, so the
        // empty layout shows instead of the list.
        until("no published task", () -> shown(mine, R.id.layout_no_task));
        assertEquals(mine.getString(R.string.no_publish_task), text(mine, R.id.txt_no_task));
        click(mine, R.id.radio_btn_response);
        until("the applied tasks", () -> titles(list).equals(Arrays.asList(
                "Weekend flyers meet-up", "First flight lesson", "Bay sunset aerial film")));
        click(mine, R.id.radio_btn_confirmed);
        until("the confirmed one", () -> titles(list).equals(Arrays.asList("Weekend flyers meet-up")));
        click(mine, R.id.radio_btn_waiting_comment);
        until("the one to rate", () -> titles(list).equals(Arrays.asList("Bay sunset aerial film")));
        click(mine, R.id.radio_btn_finished);
        until("the rated one", () -> titles(list).equals(Arrays.asList("First flight lesson")));
        click(mine, R.id.radio_btn_sponsor);
        // Going back to the sponsor side must also reset the status filter to the "all" tab, not
        // keep the finished one picked last.
        until("back to none published", () -> shown(mine, R.id.layout_no_task) && ((RadioButton) mine.findViewById(R.id.radio_btn_all)).isChecked());
    }

    private static List<String> titles(RecyclerView list) {
        // Delegates so that both tests drop the adapter's last item and return an empty list while
        // the list is hidden.
        return MyTaskPublishedTest.titles(list);
    }
}
