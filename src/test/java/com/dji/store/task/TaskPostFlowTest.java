/*
 * Posts a task from the Nearby screen and follows it to the end. The post entry leads to the
 * editor, which takes two pictures, a time, a reward, a place searched on the map, a name and
 * details, and is confirmed. The success screen's last link opens My tasks, where the new row
 * shows, and the row opens the detail. The stored task is checked against what was chosen: times
 * to the minute, latitude within 1e-6. The place then opens on the map in view mode, whose header
 * action starts navigation to it. The static `text(View, int)` reads a TextView inside a row.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.nearby.navi.NaviCustomActivity;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskPostFlowTest extends TaskPostSupport {

    /**
     * Reads a child's text by id from a given view, such as a list row, rather than from an
     * activity.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * From the Nearby map: the type, two pictures, a time, a reward and a place searched on the
     * map; the success screen leads to My tasks, where the task is listed, and it opens in the
     * detail with what was entered; its place opens on the map with navigation.
     */
    @Test
    public void taskPostedFromNearbyShowsUnderMyTasksAndInItsDetail() throws Exception {
        loginWithPhone("13900001101", "secret1");
        HomeActivity home = startInChina();
        home.findViewById(R.id.imv_task_post).performClick();
        PostEntryActivity entry = next(home, PostEntryActivity.class).get();
        // fly_together, teaching, learning, aerial_film: the verified phone may post all four.
        assertTrue(shown(entry, R.id.imv3));
        click(entry, R.id.imv3);
        TaskEditActivity edit = next(entry, TaskEditActivity.class).get();
        assertEquals("aerial_film", edit.getIntent().getStringExtra("task_type"));
        assertEquals(edit.getString(R.string.aerial_photo), text(edit, R.id.txt_task_type));
        // The contact is filled in with the verified phone, the number this account logged in
        // with.
        assertEquals("13900001101", text(edit, R.id.edit_contact_information));

        // Two pictures, as the stored task's picture count checks below.
        addPicture(edit, false);
        addPicture(edit, true);
        // Returns the chosen start and end in milliseconds, `time[0]` and `time[1]`, compared with
        // the stored task at the end.
        long[] time = chooseTime(edit);
        String shownTime = text(edit, R.id.txt_task_time);
        assertTrue(shownTime, shownTime.startsWith(TimeUtils.getShortChineseTime(time[0])));

        click(edit, R.id.layout_reward_require);
        ChooseRewardActivity reward = next(edit, ChooseRewardActivity.class).get();
        click(reward, R.id.layout_reward_150);
        click(reward, R.id.btn_reward_done);
        returnResult(edit, reward);
        // In China the reward shows with the yen symbol.
        assertEquals("¥ 150", text(edit, R.id.txt_reward_require));

        LocationSetActivity map = openPlacePicker(edit);
        click(map, R.id.txt_click_to_search);
        ((EditText) map.findViewById(R.id.auto_complete_txt_search_key)).setText("西湖");
        ListView tips = (ListView) map.findViewById(R.id.list_view_poi);
        // Waits for the search tips to show with exactly one entry.
        until("the tips", () -> tips.isShown() && tips.getChildCount() == 1);
        // The tip's district is filled in after the tip shows, so it is polled for separately.
        until("the tip's district", () -> text(tips.getChildAt(0), R.id.txt_poi_district).contains("杭州市"));
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        LatLng lake = new LatLng(30.2429, 120.1506);
        // Waits for the address to be resolved at the tip's own point, so the exact latitude match
        // holds.
        until("the place found", () -> map.addressReady && map.latitude == lake.latitude);
        // Kept to check that editor and detail show the same address.
        String address = map.addressInfo;
        click(map, R.id.btn_ok);
        returnResult(edit, map);
        assertEquals(address, text(edit, R.id.txt_task_place));

        ((EditText) edit.findViewById(R.id.edit_txt_task_name)).setText("Film the lake at dawn");
        ((EditText) edit.findViewById(R.id.edit_txt_task_detail_info)).setText("Two hours of aerial shots.");
        click(edit, R.id.btn_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TaskPostSuccessActivity success = next(edit, TaskPostSuccessActivity.class).get();
        // The editor finishes once the success screen opens.
        assertTrue(edit.isFinishing());
        assertEquals(success.getString(R.string.task_posted), text(success, R.id.txt_info_header));
        TextView trace = (TextView) success.findViewById(R.id.txt_task_trace_info);
        assertTrue(trace.getText().toString().contains("Film the lake at dawn"));
        ClickableSpan[] links = ((Spanned) trace.getText()).getSpans(0, trace.length(), ClickableSpan.class);
        // The last clickable part of the trace text is the link that opens My tasks.
        links[links.length - 1].onClick(trace);

        MyTaskActivity mine = next(success, MyTaskActivity.class).get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_list);
        // Two children: the new task's row and the list's last row.
        until("my published tasks", () -> list.getChildCount() == 2);
        String row = screenOf(list.getChildAt(0));
        assertTrue(row, row.contains("Film the lake at dawn") && row.contains("¥ 150"));
        list.getChildAt(0).findViewById(R.id.layout_task).performClick();

        TaskViewActivity detail = next(mine, TaskViewActivity.class).get();
        until("the detail to load", () -> "Film the lake at dawn".equals(text(detail, R.id.txt_task_name)));
        assertEquals(address, text(detail, R.id.txt_task_place));
        // The task id comes from the detail's intent; 0 if it is missing.
        TaskModel posted = detail(detail.getIntent().getIntExtra("task_id", 0));
        assertEquals(2, posted.getPictures().size());
        assertEquals(150, posted.getReward());
        // The stored times are ISO 8601 text; both sides are cut to whole minutes so seconds and
        // milliseconds don't matter.
        assertEquals(time[0] / 60000, TimeUtils.getTimeFrom8601UTC(posted.getStart_at()) / 60000);
        assertEquals(time[1] / 60000, TimeUtils.getTimeFrom8601UTC(posted.getEnd_at()) / 60000);
        // The latitude is stored as a string and compared within 1e-6.
        assertEquals(lake.latitude, Double.parseDouble(posted.getLatitude()), 1e-6);
        assertEquals("13900001101", posted.getPhone());

        click(detail, R.id.layout_task_place);
        LocationSetActivity view = next(detail, LocationSetActivity.class).get();
        assertEquals(view.getString(R.string.view_place), text(view, R.id.header_center_text));
        // In view mode the picker has the "view place" title and no OK button, so the place can't
        // be changed.
        assertTrue(!shown(view, R.id.btn_ok));
        ((Header) view.findViewById(R.id.header)).getmRight().performClick();
        // The header's right action starts navigation, and its "endlnt" extra holds the task's
        // latitude.
        Intent navi = shadowOf(view).getNextStartedActivity();
        assertEquals(NaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(lake.latitude, navi.getDoubleExtra("endlnt", 0), 1e-6);
    }
}
