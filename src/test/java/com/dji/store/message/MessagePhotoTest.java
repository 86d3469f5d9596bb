/*
 * Checks that a picture sent in a chat appears as a picture row for both users. The sender taps
 * the image button and picks the first dialog item, and the resulting pick request is answered
 * with a freshly written PNG file. The row must appear and finish sending with no failure marker
 * and no text. The server's copy must carry a picture whose thumb URL ends in .jpg and no content.
 * The other user's chat must show it as a received picture.
 */
package com.dji.store.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagePhotoTest extends MessageTestSupport {

    @Test
    public void aPhotoMessageShowsAsAPictureRowOnBothSides() throws Exception {
        int eve = login("photo-eve@example.com", "secret1").getUserId();
        // Fay logs in last, so she is the one signed in when the chat with eve opens.
        int fay = login("photo-fay@example.com", "secret1").getUserId();
        ActivityController<MessageDetailActivity> chat = openChat(eve, "photo-eve");

        // The image button offers the gallery; the gallery hands back a picture file.
        chat.get().findViewById(R.id.input_image).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first entry in the dialog's list is the gallery choice, and it must lead to an
        // ACTION_PICK request.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(chat.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("flight", ".png");
        // A blank 64 by 48 RGB image is written to disk, so a real image file stands behind the
        // returned URI.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // receiveResult hands the picked file's URI to the chat as a successful pick.
        shadowOf(chat.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        until("the picture row", () -> !shown(chat.get(), R.id.txt_my_image).isEmpty());
        until("the picture to be sent", () -> !requesting(chat.get()) && shown(chat.get(), R.id.imv_send_failed).isEmpty());
        assertTrue(shown(chat.get(), R.id.txt_my_content).isEmpty());
        close(chat);

        login("photo-eve@example.com", "secret1");
        // Eve reads page zero, ten items long, of her chat with fay; item 0 is the one picture
        // message.
        JSONObject page = request("GET", HttpDjiPlus.Instance().getSessionDetailUrl(fay, null, 0, 10), null);
        JSONObject sent = page.getJSONArray("data").getJSONObject(0);
        // The stored thumbnail ends in .jpg even though a PNG was picked.
        assertTrue(sent.getJSONObject("picture").getJSONObject("urls").getString("thumb").endsWith(".jpg"));
        assertFalse(sent.has("content"));
        ActivityController<MessageDetailActivity> other = openChat(fay, "photo-fay");
        until("the picture to show", () -> !shown(other.get(), R.id.txt_other_image).isEmpty());
        assertTrue(shown(other.get(), R.id.txt_other_content).isEmpty());
    }
}
