/*
 * Two tests of the profile editor. The first edits the nickname and gender from the My tab, saves
 * through the header's right button, and checks that the tab and the server profile both show the
 * new name. The second picks a gallery image and recreates the activity while the crop is pending.
 * It then delivers the crop result to the new instance and checks that the server saves the
 * uploaded avatar's id.
 */
package com.dji.store.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AccountTestSupport {

    @Test
    public void aNewNicknameShowsOnTheMyTab() throws Exception {
        BaseApplication app = login("nick@example.com", "secret1");
        HomeActivity home = startHome();
        final View tab = openMyTab(home).getView();
        // Waits until the tab shows the account's nickname, so the edit starts from a tab that has
        // loaded.
        waitFor("the tab to show the user", () -> "nick".equals(text(tab, R.id.txt_user_name)));
        // The tab's own detail answer, which the level request follows, would undo a later edit.
        waitFor("the tab's detail and level", () -> app.getLevelModel() != null);

        tab.findViewById(R.id.imv_edit).performClick();
        final UserInfoEditActivity edit = next(home, UserInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("Captain Nick");
        edit.findViewById(R.id.radio_male).performClick();
        tapHeaderRight(edit);
        waitFor("the save", edit::isFinishing);

        // No wait comes before this check: the tab must show the new name as soon as the editor
        // has finished.
        assertEquals("Captain Nick", text(tab, R.id.txt_user_name));
        // The profile update URL is fetched with GET to read back what the server stored.
        assertEquals("Captain Nick", getWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl())
                .getJSONObject("data").getString("nickname"));
    }

    @Test
    public void anAvatarCroppedWhileTheScreenIsRecreatedIsStillUsed() throws Exception {
        login("crop@example.com", "secret1");
        // The controller is kept so the same activity can be recreated later, as on a rotation.
        ActivityController<UserInfoEditActivity> controller = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        UserInfoEditActivity edit = controller.get();

        // The avatar, then the gallery; the picked image goes on to the crop.
        edit.findViewById(R.id.layout_user_header).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first started-for-result intent is the gallery pick. Answering it with a content URI
        // makes the editor start the crop next.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.REQUEST_CODE_IMAGE_CROP, crop.requestCode);

        // The screen is recreated (a rotation) while the crop runs; the crop then writes its file.
        controller.recreate();
        final UserInfoEditActivity recreated = controller.get();
        // The crop's output path is whatever its EXTRA_OUTPUT names. The test copies a PNG there,
        // as the crop app would write it.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(new File("stubs/stubserver/placeholder.png").toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result goes to the recreated instance, which must still know the crop's output file
        // from before the recreation.
        recreated.onActivityResult(PhotoActivity.REQUEST_CODE_IMAGE_CROP, Activity.RESULT_OK, new Intent());

        // A non-zero avatarId marks the upload's reply as handled; only then is the profile saved.
        waitFor("the avatar upload", () -> recreated.avatarId != 0);
        ((EditText) recreated.findViewById(R.id.edt_nickname)).setText("Cropper");
        tapHeaderRight(recreated);
        waitFor("the save", recreated::isFinishing);
        assertEquals(recreated.avatarId, getWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl())
                .getJSONObject("data").getJSONObject("avatar").getInt("id"));
    }
}
