/*
 * Drives the AR screen in order and checks the messages that ArActivity sends to the Unity player
 * at each step. The fly button sends nothing until the scene reports both a load and a found
 * target. After the scene reports flying, the next click's argument flips from true to false. The
 * shutter sends a file name, and the test writes a bitmap under that name in the app's files
 * directory. Running the main looper then lets the activity merge the shot, keep it on the
 * application and start the save screen.
 */
package com.dji.store.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.util.SystemUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArTest extends AppTestSupport {

    /**
     * Takes the newest sent message; with none sent, get(-1) throws.
     */
    static String lastMessage() {
        List<String> sent = UnityPlayer.sentMessages();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void theSceneFliesOnCommandAndAShotOpensTheSaveScreen() throws Exception {
        // As the Experience page's showAr command opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ArActivity ar = Robolectric.buildActivity(ArActivity.class, intent).setup().get();
        // Building and setting up the activity alone must have sent the focus call.
        assertTrue(UnityPlayer.sentMessages().contains("InspireTarget.DoSetFocusMethod()"));

        // Nothing is tracked yet, so the fly button sends nothing.
        int before = UnityPlayer.sentMessages().size();
        // With nothing tracked, clicking must leave the message count exactly where it was.
        ar.findViewById(R.id.imv_fly).performClick();
        assertEquals(before, UnityPlayer.sentMessages().size());

        // The scene reports it has loaded and found the card: the fly button starts its drone.
        ar.doLoadMethod("LoadSuccess");
        ar.doTrackFoundMethod("Phantom 4 Card");
        // The scene callbacks post their work to the main looper, so idling runs it before the
        // click reads the state.
        shadowOf(Looper.getMainLooper()).idle();
        ar.findViewById(R.id.imv_fly).performClick();
        assertEquals("PhantomCardTarget.DoStartMethod(true)", lastMessage());
        // Once the scene reports "2", the same button sends false instead of true.
        ar.doFlyMethod("2");
        shadowOf(Looper.getMainLooper()).idle();
        ar.findViewById(R.id.imv_fly).performClick();
        assertEquals("PhantomCardTarget.DoStartMethod(false)", lastMessage());

        // The shutter asks the scene for a shot under a file name; the scene writes it there.
        ar.findViewById(R.id.imv_photo).performClick();
        String shot = lastMessage();
        assertTrue(shot, shot.startsWith("PhantomCardTarget.DoTakeShotMethod(DJIShot "));
        // Keeps the text between the first '(' and the closing ')', so the name still starts with
        // "DJIShot ".
        String fileName = shot.substring(shot.indexOf('(') + 1, shot.length() - 1);
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The file must sit in the app's files directory under exactly the requested name for the
        // activity to find it.
        FileOutputStream out = new FileOutputStream(new File(SystemUtils.getAppFilesDir(ar), fileName));
        scene.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Advances the main looper clock two seconds so that delayed work waiting for the file can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps it in next[0] for the
        // asserts.
        waitFor("the save screen", () -> (next[0] = shadowOf(ar).getNextStartedActivity()) != null);
        assertEquals(ArSaveActivity.class.getName(), next[0].getComponent().getClassName());
        Bitmap merged = ((BaseApplication) ar.getApplication()).getArBitmap();
        assertNotNull(merged);
        // The merged bitmap keeps the 640-pixel width of the shot written above.
        assertEquals(640, merged.getWidth());
    }
}
