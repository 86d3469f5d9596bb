package com.dji.store.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;
import com.dji.store.util.SystemUtils;
import com.dji.store.view.calendarView.CalendarCard;
import com.dji.store.view.calendarView.CalendarViewAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a task as a user does it: the app started in China, the editor and its pickers. */
abstract class TaskPostSupport extends TaskTestSupport {

    /** By West Lake, Hangzhou: where the device is. */
    static final LatLng WEST_LAKE = new LatLng(30.2590, 120.1420);

    /**
     * Launches the app as the launcher does (not for the first time) with a fix by West Lake;
     * the start screen finds the country China and opens HomeActivity.
     */
    static HomeActivity startInChina() throws Exception {
        System.setProperty("amap.location", WEST_LAKE.latitude + "," + WEST_LAKE.longitude);
        SharedConfig.Instance().setVersionCode(SystemUtils.getVerCode(RuntimeEnvironment.getApplication()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dji.store");
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        ShadowActivity shadow = shadowOf(start.get());
        endSplashVideo(start.get());
        Intent[] next = new Intent[1];
        until("HomeActivity to be started", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        start.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    /** The editor as PostEntryActivity (or the Nearby map, for a single type) opens it. */
    static TaskEditActivity openEditor(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskEditActivity.class).putExtra("task_type", type);
        return Robolectric.buildActivity(TaskEditActivity.class, intent).setup().get();
    }

    /**
     * The device's media store, as far as a camera intent needs it: for an app that targets an
     * SDK below 30, Android turns a file:// output into a scanned media uri before the camera
     * starts; this one scans nothing and hands the file back.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Adds a picture from the gallery or the camera: what the editor opened writes a picture to
     * the file it named and answers OK (after the camera, the crop too).
     */
    static void addPicture(TaskEditActivity edit, boolean camera) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        if (shown(edit, R.id.layout_img_edit)) {
            click(edit, R.id.layout_img_edit);
        } else {
            ViewPager pager = (ViewPager) edit.findViewById(R.id.loop_view_pager);
            until("the pictures to show", () -> pager.getChildCount() > 0);
            pager.getChildAt(0).findViewById(R.id.btn_continue_add).performClick();
        }
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(camera ? R.id.txt_popup_window_camera : R.id.txt_popup_window_gallery).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, new Intent());
        if (camera) {
            Intent crop = shadowOf(edit).getNextStartedActivity();
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        }
    }

    /** Picks a start on the day after tomorrow in the time picker; returns {start, end}. */
    static long[] chooseTime(TaskEditActivity edit) throws Exception {
        click(edit, R.id.layout_task_time);
        ChooseTimeActivity picker = next(edit, ChooseTimeActivity.class).get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(picker, R.id.btnNextMonth);
        }
        ViewPager pager = (ViewPager) picker.findViewById(R.id.vp_calendar);
        until("the month to show", () -> pager.getChildCount() > 0);
        @SuppressWarnings("unchecked")
        CalendarCard card = ((CalendarViewAdapter<CalendarCard>) pager.getAdapter()).getAllItems()[pager.getCurrentItem() % 3];
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * card.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * card.getHeight() / 6;
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        until("the time lists to settle", () -> picker.timeAdapter.getSelectedTime() != null
                && picker.durationAdapter.getSelectDuration() != null);
        click(picker, R.id.btn_ok);
        assertTrue(picker.isFinishing());
        returnResult(edit, picker);
        Intent result = shadowOf(picker).getResultIntent();
        return new long[]{result.getLongExtra("task_start_time", 0), result.getLongExtra("task_end_time", 0)};
    }

    /** Opens the place picker on the AMap stand-in, the screen the editor opens in China. */
    static LocationSetActivity openPlacePicker(TaskEditActivity edit) throws Exception {
        click(edit, R.id.layout_task_place);
        LocationSetActivity map = next(edit, LocationSetActivity.class).get();
        until("the address of the start point", () -> map.addressReady && map.noFlyZones != null);
        return map;
    }

    /** Pans the map until the centre marker is on the point, and waits for its address. */
    static void panTo(LocationSetActivity map, LatLng point) throws Exception {
        map.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        until("the address of the point", () -> map.addressReady && map.latitude == point.latitude);
    }
}
