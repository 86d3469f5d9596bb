/*
 * Tests the picture picker against a fake media store, a content provider registered under the
 * media store authority that serves rows built from small files the test writes to the cache
 * folder. One test taps grid cells until the room left beside the already-held count runs out,
 * then reads the picks from the activity's result. The other feeds the picker a gallery reply
 * whose address matches no file and expects the read error toast.
 */
package com.dji.store.base;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturesSelectTest extends AppTestSupport {

    /** The device's gallery: the media store lists the pictures on the device. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider instance that
         * answers queries, which reads it on each call.
         */
        static final ArrayList<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one row per matching file: the whole-collection address matches every file,
            // and any other address matches only the file named by its last path segment, so an
            // unknown name gives an empty cursor. Each requested column gets the file path for
            // DATA, the file name for DISPLAY_NAME and the number 100 for anything else.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : FILES) {
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getLastPathSegment().equals(f.getName())) {
                    ArrayList<Object> row = new ArrayList<>();
                    for (String column : projection) {
                        row.add(MediaStore.Images.Media.DATA.equals(column) ? f.getAbsolutePath()
                                : MediaStore.Images.Media.DISPLAY_NAME.equals(column) ? f.getName() : (Object) 100);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    static void galleryOf(int count) throws Exception {
        // Registers the fake provider under the media store authority so the app's media queries
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[]{1, 2, 3});
            out.close();
            Gallery.FILES.add(file);
        }
    }

    /** The picker as the feedback screen opens it, holding four pictures already. */
    static PicturesSelectActivity openPicker(int held) {
        Bundle extras = new Bundle();
        // The count of pictures already held goes in as pictures_size; with 4 the finish button
        // starts at 0/2, room for two more.
        extras.putSerializable("pictures_size", held);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesSelectActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PicturesSelectActivity.class, intent).setup().get();
    }

    static ToggleButton tap(GridView grid, int position) {
        // Measuring and laying out the grid makes it create its child views; without this
        // getChildAt has nothing to return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // The tap goes to the cell's image, and the cell's toggle then shows whether the pick was
        // taken.
        grid.getChildAt(position).findViewById(R.id.image_view).performClick();
        return (ToggleButton) grid.getChildAt(position).findViewById(R.id.toggle_button);
    }

    @Test
    public void pickingMoreThanTheLimitIsRefused() throws Exception {
        galleryOf(3);
        final PicturesSelectActivity picker = openPicker(4);
        final GridView grid = (GridView) picker.findViewById(R.id.grid_view);
        // Waits until the adapter lists all three files before any cell is tapped.
        waitFor("the gallery", () -> grid.getAdapter().getCount() == 3);
        Button done = (Button) picker.findViewById(R.id.btn_finish);
        assertEquals(picker.getString(R.string.finish_text, "0/2"), done.getText().toString());

        assertTrue(tap(grid, 0).isChecked());
        assertTrue(tap(grid, 1).isChecked());
        // Six at most, four held: the third pick is refused.
        assertFalse(tap(grid, 2).isChecked());
        assertEquals(picker.getString(R.string.picture_limit_count, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(picker.getString(R.string.finish_text, "2/2"), done.getText().toString());

        // Finishing returns RESULT_OK with the picks as a list under pictures; the test expects
        // two entries, the first being the first gallery file.
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<?> picked = (ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("pictures");
        assertEquals(2, picked.size());
        assertEquals(Gallery.FILES.get(0).getAbsolutePath(), ((Picture) picked.get(0)).getFilePath());
    }

    @Test
    public void aGalleryPictureThatCantBeReadIsReported() throws Exception {
        galleryOf(1);
        PicturesSelectActivity screen = openPicker(0);
        // Without cropping a picked picture must resolve to a file.
        screen.setCropped(false);
        // The address ends in gone.jpg, which matches no gallery file, so the provider answers
        // with an empty cursor and the screen must show the read error.
        screen.onActivityResult(PhotoActivity.REQUEST_CODE_IMAGE_GALLERY, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/gone.jpg")));
        assertEquals(screen.getString(R.string.data_read_error), ShadowToast.getTextOfLatestToast());
    }
}
