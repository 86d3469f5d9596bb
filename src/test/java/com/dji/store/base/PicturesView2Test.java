/*
 * Deletes photos through the photo viewer against a local photo site and checks the site's listing
 * before and after. Photos are uploaded over HTTP as multipart forms carrying the user's token,
 * then the viewer opens on models for them with the owner flag set; deleting goes through the menu
 * sheet and a confirm dialog. A second viewer shows another account's photo, and the site's
 * refusal must leave both the count and the listing unchanged.
 */
package com.dji.store.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.model.SkypixelModel;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturesView2Test extends AppTestSupport {

    /**
     * One client for all of the test's direct calls to the photo site, which runs on the local
     * test server's port.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    static String site(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/" + path;
    }

    /** Puts a photo taken in Shenzhen on the photo site, as the user centre's upload does. */
    static String upload(String token, String title) throws Exception {
        // The info part carries the token that names the owner, the title and a position in
        // Shenzhen, so the photo can appear in that city's listing.
        JSONObject info = new JSONObject().put("access_token", token).put("photo_title", title)
                .put("positions", new JSONObject().put("alt", 0).put("lat", 22.54).put("lng", 114.06));
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("picture", title + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .addFormDataPart("flag", "dji_discover").addFormDataPart("type", "photo")
                .addFormDataPart("info", info.toString()).build();
        String reply = HTTP.newCall(new Request.Builder().url(site("imageserver/upload")).post(body).build()).execute().body().string();
        // The site's reply names the new photo by its share_page_id, which the test then uses as
        // the photo's id.
        return new JSONObject(reply).getString("share_page_id");
    }

    /** The ids of the photo site's latest Shenzhen photos, read off their image addresses. */
    static String cityPhotos() throws Exception {
        // Returns the raw listing body; callers look for /id/ in it, the form a photo's id takes
        // inside its image address.
        return HTTP.newCall(new Request.Builder().url(site("api/plus/photos/city_photos?city=深圳&type=latest&page=1&page_size=50")).build())
                .execute().body().string();
    }

    static SkypixelModel photo(String id) {
        SkypixelModel model = new SkypixelModel();
        model.setId(id);
        // Only the id and a local file path are filled in.
        model.setFile_path("/sdcard/DjiStore/" + id + ".jpg");
        return model;
    }

    /** PicturesView2 as the user centre opens it on the user's own photos. */
    static PicturesView2Activity open(SkypixelModel... photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesView2Activity.class);
        intent.putExtra("picture_position", 0);
        ArrayList<SkypixelModel> list = new ArrayList<>();
        for (SkypixelModel p : photos) {
            list.add(p);
        }
        intent.putExtra("picture_skypixel_list", list);
        // Opens on the first photo, with the flag that marks the list as the user's own.
        intent.putExtra("nearby_is_myself", true);
        return Robolectric.buildActivity(PicturesView2Activity.class, intent).setup().get();
    }

    static void deleteShownPhoto(PicturesView2Activity viewer) {
        viewer.findViewById(R.id.imv_menu).performClick();
        TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete);
        // The delete entry must be visible on the menu sheet before it is tapped; the confirm
        // dialog that follows is then the latest dialog.
        assertTrue(delete.isShown());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deletingAnOwnPhotoRemovesItFromThePhotoSite() throws Exception {
        BaseApplication application = login("photo.owner@example.com", "secret12");
        String first = upload(application.getUserToken(), "bay");
        String second = upload(application.getUserToken(), "tower");
        assertTrue(cityPhotos().contains("/" + first + "/"));

        final PicturesView2Activity viewer = open(photo(first), photo(second));
        final TextView sum = (TextView) viewer.findViewById(R.id.txt_sum);
        // The counter shows how many photos remain in the list, 2 before the delete and 1 after.
        assertEquals("2", sum.getText().toString());
        deleteShownPhoto(viewer);
        // Deletion completes after a server round trip, so the test waits for the counter to drop.
        waitFor("the photo to go", () -> "1".equals(sum.getText().toString()));

        assertEquals(viewer.getString(R.string.my_photo_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cityPhotos().contains("/" + first + "/"));
        assertTrue(cityPhotos().contains("/" + second + "/"));
        // Closing hands the shortened list back to the user centre.
        viewer.findViewById(R.id.imv_back).performClick();
        ArrayList<?> left = (ArrayList<?>) shadowOf(viewer).getResultIntent().getSerializableExtra("picture_skypixel_list");
        assertEquals(second, ((SkypixelModel) left.get(0)).getId());

        // Another account's Shenzhen photo, shown as if it were the user's: the site refuses.
        final PicturesView2Activity other = open(photo("s1"));
        deleteShownPhoto(other);
        // The refusal arrives asynchronously as this exact toast text; the counter staying at 1
        // and the listing still holding s1 show nothing was removed.
        waitFor("the refusal", () -> "Only the photo's owner may delete it".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) other.findViewById(R.id.txt_sum)).getText().toString());
        assertTrue(cityPhotos().contains("/s1/"));
    }
}
