/*
 * Covers the fly-field comment screen: the length check before posting, posting with a picture,
 * the comment passed back to the detail screen and shown in the remarks list, and the nine-picture
 * cap of the picture grid. pickPictures plays the gallery. It opens the picker through the grid's
 * last cell and the dialog's first choice, writes real JPEG files, hands them back as the picker's
 * result, and then waits until selectedUris has grown by that many.
 */
package com.dji.store.nearby;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.PicturesSelectActivity;
import com.dji.store.model.FlyFieldCommentModel;
import com.dji.store.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyFieldCommentTest extends AppTestSupport {

    /** Taps the grid's add cell and picks the gallery, as a person adds pictures. */
    static void pickPictures(FlyFieldCommentActivity comment, int count) throws Exception {
        GridView grid = (GridView) comment.findViewById(R.id.grid_view_comment_image);
        // The last cell is the add cell while fewer than nine pictures are chosen, as the cap test
        // checks.
        int last = grid.getAdapter().getCount() - 1;
        // The adapter builds a fresh cell with no convertView; tapping its image still brings up
        // the source dialog read next.
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.imv_comment_image).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the dialog is the choice that starts PicturesSelectActivity, as the assertion
        // below confirms.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent picker = shadowOf(comment).getNextStartedActivity();
        assertEquals(PicturesSelectActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("field", ".jpg");
            // Each file is a real 64 by 48 JPEG written with ImageIO, so the screen gets a
            // readable image rather than an empty file.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            Picture picture = new Picture();
            picture.setFilename(file.getName());
            picture.setFilePath(file.getAbsolutePath());
            pictures.add(picture);
        }
        // Read before the result is delivered: the wait expects selectedUris to reach this plus
        // count, e.g. 8 + 1 = 9 on the second call in the cap test.
        int before = comment.pictures.size();
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pictures", pictures));
        waitFor("the pictures to be compressed", () -> comment.selectedUris.size() == before + count);
    }

    @Test
    public void aCommentWithAPictureShowsFirstAndAShortOneIsRefused() throws Exception {
        login("ffc.comment@pilots.example", "secret1");
        FlyFieldDetailActivity detail = FlyFieldDetailTest.openField(2);
        detail.findViewById(R.id.btn_comment).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The detail passes field 2's id; the comment screen is then built from this same intent,
        // as the app would start it.
        assertEquals(2, open.getIntExtra("fly_field_id", 0));
        FlyFieldCommentActivity comment = Robolectric.buildActivity(FlyFieldCommentActivity.class, open).setup().get();
        assertEquals("大沙河生态长廊", ((TextView) comment.findViewById(R.id.txt_fly_field_name)).getText().toString());

        // Ten characters are refused before anything is sent.
        EditText content = (EditText) comment.findViewById(R.id.edt_content);
        // "Windy here" is ten characters, under the fifteen the toast asks for.
        content.setText("Windy here");
        // The header's right-hand area is the send control.
        comment.findViewById(R.id.header_right_layout).performClick();
        assertEquals("Please write at least 15 characters", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        // Twenty characters and a picture: the picture is uploaded, then the remark posted.
        content.setText("Calm air, wide lawn!");
        pickPictures(comment, 1);
        comment.findViewById(R.id.header_right_layout).performClick();
        // The screen finishing is the sign that the upload and the post both completed.
        waitFor("the comment to be posted", comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        Intent result = shadowOf(comment).getResultIntent();
        // The result carries the posted comment as a Serializable under "fly_field_comment", with
        // its one uploaded picture.
        FlyFieldCommentModel posted = (FlyFieldCommentModel) result.getSerializableExtra("fly_field_comment");
        assertEquals(1, posted.getPictures().size());

        // The detail puts the returned comment on top.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, result);
        ListView comments = (ListView) detail.findViewById(R.id.list_view_comment);
        assertTrue(comments.isShown());
        assertEquals("Calm air, wide lawn!", ((FlyFieldCommentModel) comments.getAdapter().getItem(0)).getContent());

        // The remarks list, as the home list opens it, shows it first with its picture.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), FlyFieldRemarkListActivity.class).putExtra("fly_field_id", 2);
        FlyFieldRemarkListActivity remarks = Robolectric.buildActivity(FlyFieldRemarkListActivity.class, list).setup().get();
        final ListView rows = (ListView) remarks.findViewById(R.id.list_view);
        waitFor("the remarks", () -> rows.getAdapter().getCount() > 0);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Calm air, wide lawn!", ((TextView) first.findViewById(R.id.txt_comment)).getText().toString());
        assertEquals(1, ((GridView) first.findViewById(R.id.grid_view_comment_image)).getAdapter().getCount());
    }

    @Test
    public void atMostNinePicturesAndTheAddCellGoes() throws Exception {
        // No login and no name extra, only field 1's id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FlyFieldCommentActivity.class).putExtra("fly_field_id", 1);
        FlyFieldCommentActivity comment = Robolectric.buildActivity(FlyFieldCommentActivity.class, open).setup().get();
        GridView grid = (GridView) comment.findViewById(R.id.grid_view_comment_image);
        // No name passed: the name line is hidden; only the add cell shows.
        assertFalse(comment.findViewById(R.id.txt_fly_field_name).isShown());
        // One cell with no pictures: the add cell alone.
        assertEquals(1, grid.getAdapter().getCount());

        pickPictures(comment, 8);
        // Eight pictures plus the add cell make nine cells.
        assertEquals(9, grid.getAdapter().getCount());
        // The ninth picture fills the last cell: no add cell is left.
        pickPictures(comment, 1);
        // Still nine after the ninth picture: the add cell is dropped instead of making a tenth
        // cell.
        assertEquals(9, grid.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(View.VISIBLE, grid.getAdapter().getView(i, null, grid).findViewById(R.id.imv_delete).getVisibility());
        }
        // Deleting one frees a slot: the add cell is back at the end.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imv_delete).performClick();
        assertEquals(8, comment.pictures.size());
        // Cell 8 is the add cell again, which has no delete badge.
        assertEquals(View.GONE, grid.getAdapter().getView(8, null, grid).findViewById(R.id.imv_delete).getVisibility());
    }
}
