package com.dji.store.task;

import com.dji.store.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LocationSetGmapTest extends TaskPostSupport {

    /**
     * Outside China the place is picked on Google's map from the device's fix: a point in a
     * country where tasks can't be posted, or in a no-fly zone, is refused; one in town is taken.
     */
    @Test
    public void abroadThePlaceIsCheckedForCountryAndNoFlyZone() throws Exception {
        System.setProperty("amap.location", "37.7749,-122.4194");
        TaskEditActivity edit = openEditor("fly_together");
        click(edit, R.id.layout_task_place);
        LocationSetGmapActivity map = next(edit, LocationSetGmapActivity.class).get();
        // The fix is looked up twice (the camera's move and the marker), and the countries that
        // may post come with their own answer: every one is in before the map is moved.
        until("the address of the fix", () -> map.hasResolvedAddress && map.noFlyZones != null && pendingRequests().isEmpty());
        assertEquals("San Francisco, California, United States", text(map, R.id.txt_location_info));

        panTo(map, new LatLng(35.6900, 139.7000));
        assertEquals("Tokyo, Tokyo, Japan", text(map, R.id.txt_location_info));
        click(map, R.id.btn_ok);
        until("the refusal", () -> map.getString(R.string.not_permitted_area).equals(lastToast()));

        panTo(map, new LatLng(37.6190, -122.3750));
        click(map, R.id.btn_ok);
        assertEquals(map.getString(R.string.location_in_no_fly_zone), lastToast());
        assertFalse(map.isFinishing());

        panTo(map, new LatLng(37.7800, -122.4100));
        click(map, R.id.btn_ok);
        returnResult(edit, map);
        assertEquals("San Francisco, California, United States", text(edit, R.id.txt_task_place));
    }

    private static void panTo(LocationSetGmapActivity map, LatLng point) throws Exception {
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        until("the address of the point", () -> map.hasResolvedAddress);
    }
}
