/*
 * Tests the device picker opened from the task editor. Ticking rows updates the count on the OK
 * button, and OK returns the ticked names to the editor. Reopening the picker shows the earlier
 * ticks, and "no requirement" clears them. openDevices opens the picker and waits for the three
 * device groups to be laid out. row walks the adapter to find a device by name and scrolls it into
 * view.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.model.DeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceTest extends TaskPostSupport {

    /** The devices ticked come back to the editor; reopened, they are still ticked; "no requirement" clears them. */
    @Test
    public void chosenDevicesComeBackToTheEditor() throws Exception {
        TaskEditActivity edit = openEditor("fly_together");
        ChooseDeviceActivity devices = openDevices(edit);
        // The OK label is the ok string followed by the number of ticked devices in brackets.
        assertEquals(devices.getString(R.string.ok) + "(0)", text(devices, R.id.btn_ok));
        row(devices, "Quadcopter Q4").performClick();
        row(devices, "Handheld gimbal H1").performClick();
        assertEquals(devices.getString(R.string.ok) + "(2)", text(devices, R.id.btn_ok));
        click(devices, R.id.btn_ok);
        returnResult(edit, devices);
        // Each chosen name is followed by ";", the last one included.
        assertEquals("Quadcopter Q4;Handheld gimbal H1;", text(edit, R.id.txt_device_require));

        devices = openDevices(edit);
        assertEquals(devices.getString(R.string.ok) + "(2)", text(devices, R.id.btn_ok));
        // Tapping a ticked row unticks it, so the count goes from 2 to 1 and only the gimbal
        // returns.
        row(devices, "Quadcopter Q4").performClick();
        assertEquals(devices.getString(R.string.ok) + "(1)", text(devices, R.id.btn_ok));
        click(devices, R.id.btn_ok);
        returnResult(edit, devices);
        assertEquals("Handheld gimbal H1;", text(edit, R.id.txt_device_require));

        devices = openDevices(edit);
        // "No requirement" drops all ticks, and the editor then shows the no_requirement text
        // instead of names.
        click(devices, R.id.layout_no_require);
        assertEquals(devices.getString(R.string.ok) + "(0)", text(devices, R.id.btn_ok));
        click(devices, R.id.btn_ok);
        returnResult(edit, devices);
        assertEquals(edit.getString(R.string.no_requirement), text(edit, R.id.txt_device_require));
    }

    /** The phone turned while the devices load: the screen made anew shows them, none ticked. */
    @Test
    public void turnedWhileTheDevicesLoad() throws Exception {
        TaskEditActivity edit = openEditor("fly_together");
        click(edit, R.id.layout_device_require);
        ActivityController<ChooseDeviceActivity> devices = next(edit, ChooseDeviceActivity.class);
        // The picker is recreated straight after starting, before the catalogue's answer has
        // arrived.
        devices.recreate();
        ExpandableListView list = (ExpandableListView) devices.get().findViewById(R.id.expandableListView);
        // The wait also requires that no request is still pending, so answers sent for the first
        // instance have been handled before the groups are counted.
        until("the catalogue's three series", () -> pendingRequests().isEmpty()
                && list.getExpandableListAdapter().getGroupCount() == 3 && list.getChildCount() > 0);
        assertEquals(devices.get().getString(R.string.ok) + "(0)", text(devices.get(), R.id.btn_ok));
    }

    private static ChooseDeviceActivity openDevices(TaskEditActivity edit) throws Exception {
        click(edit, R.id.layout_device_require);
        ChooseDeviceActivity devices = next(edit, ChooseDeviceActivity.class).get();
        ExpandableListView list = (ExpandableListView) devices.findViewById(R.id.expandableListView);
        // getChildCount > 0 requires laid-out rows, not only adapter data, since row reads views.
        until("the catalogue's three series", () -> list.getExpandableListAdapter().getGroupCount() == 3 && list.getChildCount() > 0);
        return devices;
    }

    /** The row of the device with this name, scrolled into view. */
    private static View row(ChooseDeviceActivity devices, String name) throws Exception {
        ExpandableListView list = (ExpandableListView) devices.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Groups and their children are searched in order and the first name that matches is used;
        // if none matches, an AssertionError is thrown.
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (name.equals(((DeviceEntity) adapter.getChild(group, child)).getName())) {
                    // The flat position counts group headers and the children of expanded groups.
                    // For example, child 1 of an expanded group 0 is flat position 2.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    list.setSelection(flat);
                    View[] row = new View[1];
                    // getChildAt indexes only the visible rows, so the first visible position is
                    // subtracted: flat 7 with first visible 5 gives child 2. The wait covers the
                    // layout that setSelection causes.
                    until(name + " to show", () -> (row[0] = list.getChildAt(flat - list.getFirstVisiblePosition())) != null);
                    assertEquals(name, ((TextView) row[0].findViewById(R.id.device_txt)).getText().toString());
                    return row[0];
                }
            }
        }
        throw new AssertionError("no device " + name);
    }
}
