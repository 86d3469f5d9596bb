/*
 * Tests posting a show with a photo on a fly-together event. A pilot signs up, writes a text,
 * picks a photo and posts. The event's show grid then holds the photo, and tapping it opens the
 * show list with the text. photo writes a small JPEG into the cache and describes it as a Picture,
 * which is handed back as the picker's result.
 */
package com.dji.store.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.dji.store.R;
import com.dji.store.model.Picture;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyersShowTest extends TaskTestSupport {

    /** A small photo in the app's cache, as the gallery picker hands it back. */
    static Picture photo(Activity activity) throws Exception {
        // Writes a 40 × 30 ARGB bitmap as a JPEG at quality 90 under the fixed name lawn.jpg.
        File file = new File(activity.getCacheDir(), "lawn.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The stream is closed before the path is handed on, so the file is complete when the app
        // reads it.
        out.close();
        Picture picture = new Picture();
        picture.setFilename(file.getName());
        picture.setFilePath(file.getAbsolutePath());
        return picture;
    }

    /**
     * A pilot who signed up posts a show with a photo: the photo leads the event's show grid, the
     * show list opens at it, and the event shows it again when opened anew.
     */
    @Test
    public void postedShowAppearsInTheShowList() throws Exception {
        login("owner.show@pilots.example", "secret1");
        TaskModel event = postTask("fly_together", "Evening show flight", 24);
        login("pilot.show@pilots.example", "secret2");
        FlyersViewActivity view = this.<FlyersViewActivity>openDetail(event.getId(), true).get();
        click(view, R.id.btn_sign_up);
        until("the sign-up to be taken", () -> shown(view, R.id.layout_bottom));
        ShadowDialog.getLatestDialog().dismiss();

        click(view, R.id.btn_show);
        FlyersShowPostActivity post = next(view, FlyersShowPostActivity.class).get();
        ((EditText) post.findViewById(R.id.edt_content)).setText("Sunset over the lawn");
        click(post, R.id.layout_add);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(post).getNextStartedActivity();
        ArrayList<Picture> picked = new ArrayList<>();
        picked.add(photo(post));
        // The picker's answer carries the photos under the "pictures" extra with RESULT_OK.
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pictures", picked));
        // The photo is prepared asynchronously; posting waits until it shows and the wait dialog
        // is gone.
        until("the photo to be ready", () -> shown(post, R.id.layout_select) && !post.isWaitDialogShowing());
        click(post, R.id.txt_post);
        until("the show to be posted", post::isFinishing);
        returnResult(view, post);

        until("the show's photo to show", () -> shown(view, R.id.layout_task_show));
        GridView grid = (GridView) view.findViewById(R.id.grid_view);
        // The grid holds exactly the one posted photo.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        FlyersShowListActivity list = next(view, FlyersShowListActivity.class).get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_list);
        until("the show list", () -> screenOf(rows).contains("Sunset over the lawn"));

        // A newly opened event screen loads the shows from the server, so the photo has been kept.
        FlyersViewActivity again = this.<FlyersViewActivity>openDetail(event.getId(), true).get();
        until("the shows to load", () -> shown(again, R.id.layout_task_show));
        assertEquals(1, ((GridView) again.findViewById(R.id.grid_view)).getCount());
    }
}
