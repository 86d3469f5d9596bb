/*
 * Checks the task editor's refusals and the map place picker. The first test sets the default time
 * zone so the local clock reads about noon, then presses Next on a growing form and checks each
 * toast in turn: name, time, details, place. Along the way it shows a passed morning slot can't be
 * picked and a point in a no-fly zone is refused. A contact number other than the verified phone
 * then opens phone verification with the task in the intent. The second test zooms the picker out
 * past its threshold and checks the device's marker stays. `morningSlot` finds a visible slot at
 * or before 11:30.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dji.store.R;
import com.dji.store.account.UserAuthPhoneActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskEditRulesTest extends TaskPostSupport {

    /**
     * What the editor refuses, in the order it checks: no name, no time (a start already past
     * can't be picked), no details, no place (one in a no-fly zone can't be picked); then a
     * contact other than the verified phone goes to phone verification with the task.
     */
    @Test
    public void incompleteTasksPastStartsNoFlyZonesAndNewContactsAreStopped() throws Exception {
        // A device whose clock reads about noon, so that this morning's slots have passed.
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        // Minutes to add to UTC to reach 12:00 (720). E.g. 15:00 UTC is 900: (720 − 900 + 1440) %
        // 1440 = 1260, and the next line turns it into −180, so GMT-03:00 reads 12:00.
        long offset = (720 - utcMinutes + 1440) % 1440;
        // Keeps the offset within −720..720 minutes, that is GMT-12:00 to GMT+12:00.
        offset = offset > 720 ? offset - 1440 : offset;
        // Builds e.g. "GMT-03:00"; seconds past the minute are why the clock only reads about
        // noon.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));

        loginWithPhone("13900001301", "secret1");
        startInChina();
        TaskEditActivity edit = openEditor("teaching");
        // The empty form is refused first for its name, before any other field is looked at.
        click(edit, R.id.btn_next);
        assertEquals(edit.getString(R.string.please_input_task_name), lastToast());
        ((EditText) edit.findViewById(R.id.edit_txt_task_name)).setText("Teach figure eights");
        click(edit, R.id.btn_next);
        assertEquals(edit.getString(R.string.please_input_task_time), lastToast());

        click(edit, R.id.layout_task_time);
        ChooseTimeActivity picker = next(edit, ChooseTimeActivity.class).get();
        RecyclerView slots = (RecyclerView) picker.findViewById(R.id.recycler_list_task_time);
        // Waits for the picker to pick its first slot, so the list is laid out before it is
        // scrolled.
        until("the slots to settle", () -> picker.timeAdapter.getSelectedTime() != null);
        // Four positions above the first visible slot brings earlier, already passed slots into
        // view.
        slots.scrollToPosition(((LinearLayoutManager) slots.getLayoutManager()).findFirstVisibleItemPosition() - 4);
        View[] passed = new View[1];
        until("a slot of the morning to show", () -> (passed[0] = morningSlot(slots)) != null);
        passed[0].performClick();
        assertEquals(picker.getString(R.string.time_is_passed), lastToast());
        // A passed slot gives a toast and leaves no slot selected, so OK is refused next.
        until("the slot not to be chosen", () -> picker.timeAdapter.getSelectedTime() == null);
        click(picker, R.id.btn_ok);
        assertEquals(picker.getString(R.string.no_task_time), lastToast());
        assertFalse(picker.isFinishing());
        // The picker stays open after the refusal and is finished by hand before the helper picks
        // a valid time.
        picker.finish();

        // `chooseTime` picks a valid slot, which lets the time check pass.
        chooseTime(edit);
        click(edit, R.id.btn_next);
        assertEquals(edit.getString(R.string.please_input_task_detail), lastToast());
        ((EditText) edit.findViewById(R.id.edit_txt_task_detail_info)).setText("Three figure eights, then landing.");
        click(edit, R.id.btn_next);
        assertEquals(edit.getString(R.string.please_input_task_address), lastToast());

        LocationSetActivity map = openPlacePicker(edit);
        panTo(map, new LatLng(30.2400, 120.4200));
        click(map, R.id.btn_ok);
        // The point at 30.24, 120.42 lies in a no-fly zone: it is refused and the picker stays
        // open.
        assertEquals(map.getString(R.string.location_in_no_fly_zone), lastToast());
        assertFalse(map.isFinishing());
        panTo(map, WEST_LAKE);
        click(map, R.id.btn_ok);
        returnResult(edit, map);

        ((EditText) edit.findViewById(R.id.edit_contact_information)).setText("13911112222");
        // The number differs from the verified phone, so no "verified" mark shows.
        assertFalse(shown(edit, R.id.txt_verification_done));
        click(edit, R.id.btn_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The verification screen starts after the alert is confirmed, so the started intent is
        // polled for.
        until("phone verification to open", () -> (started[0] = shadowOf(edit).getNextStartedActivity()) != null);
        Intent verify = started[0];
        assertEquals(UserAuthPhoneActivity.class.getName(), verify.getComponent().getClassName());
        // The intent carries the new number, where verification came from, and the whole task.
        assertEquals("13911112222", verify.getStringExtra("user_contact"));
        assertEquals("task_from_post", verify.getStringExtra("task_from"));
        // The task extra is turned into JSON so its title and type fields can be checked.
        String task = new Gson().toJson(verify.getSerializableExtra("task_post_entity"));
        assertTrue(task, task.contains("\"title\":\"Teach figure eights\"") && task.contains("\"event_type\":\"teaching\""));
        // The editor stays open while the number is verified.
        assertFalse(edit.isFinishing());
    }

    /**
     * Zoomed out past where the no-fly zones are drawn, the place picker still shows the device's
     * own marker where the fix put it. (The same account as above: the app's request client keeps
     * the first test's session for the whole class.)
     */
    @Test
    public void zoomingOutThePlacePickerKeepsTheDeviceMarker() throws Exception {
        loginWithPhone("13900001301", "secret1");
        startInChina();
        LocationSetActivity map = openPlacePicker(openEditor("teaching"));
        // The zone markers must be drawn and the fix known before zooming, or the check below
        // proves nothing.
        until("the device's fix and the zones", () -> map.currentLatLng != null && map.markersVisible);
        map.aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
        // Zoom 5 drops the scale under the threshold, which hides the zone markers.
        until("the map to zoom out", () -> map.zoomScale < map.ZOOM_SCALE_THRESHOLD && !map.markersVisible);
        boolean deviceShown = false;
        for (Marker marker : map.aMap.getMapScreenMarkers()) {
            // The device's marker is any marker other than the centre one that sits at the fix.
            deviceShown |= marker != map.centerMarker && map.currentLatLng.equals(marker.getPosition());
        }
        assertTrue(deviceShown);
    }

    /** A slot shown that starts before 11:30, when the clock reads about noon. */
    private static View morningSlot(RecyclerView slots) {
        for (int i = 0; i < slots.getChildCount(); i++) {
            TextView slot = (TextView) slots.getChildAt(i).findViewById(R.id.txt_task_time);
            // Plain string order works for zero-padded "HH:mm" slots: "09:00" and "11:30" are
            // 11:30 or earlier, "12:00" is not.
            if (slot.getText().toString().compareTo("11:30") <= 0) {
                return slots.getChildAt(i);
            }
        }
        // Null when no such slot is on screen yet, so the caller keeps polling.
        return null;
    }
}
