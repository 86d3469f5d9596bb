/*
 * Follows the AR sketch path end to end: a web page's showArImage address starts the sketch
 * screen, whose picture comes from the server, and saving writes it to the shot folder.
 */
package com.dji.store.main;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.WebActivity;
import com.dji.store.util.DJIFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArSketchTest extends AppTestSupport {

    @Test
    public void theSketchTargetLoadsFromTheServerAndSaves() throws Exception {
        // A web page asks for the AR sketch target, as the app's pages do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_url", "http://m.vendor.example/ar").putExtra("web_title", "AR");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "djiplus://goToNative?showArImage"));
        // The sketch screen is built from the Intent the web screen recorded as started, as the
        // system would deliver it.
        ArSketchActivity sketch = Robolectric.buildActivity(ArSketchActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();

        // The picture downloads from the server and shows; saving writes it to the shot folder.
        final ImageView picture = (ImageView) sketch.findViewById(R.id.imv_take);
        // The picture arrives after a download, so the test waits until the image view has a
        // drawable.
        waitFor("the sketch target", () -> picture.getDrawable() != null);
        sketch.findViewById(R.id.txt_save).performClick();
        // Any toast marks the end of the save; its text is checked below against the saved file's
        // path.
        waitFor("the save", () -> ShadowToast.getTextOfLatestToast() != null);
        File[] shots = DJIFileUtils.getShotFolder().listFiles();
        // The test expects exactly one non-empty file in the shot folder after one save.
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
        assertEquals(sketch.getString(R.string.picture_save_success, shots[0].getPath()), ShadowToast.getTextOfLatestToast());
    }
}
