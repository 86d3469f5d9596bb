package com.dji.store.main;

import android.graphics.Bitmap;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dji.store.main.ShareTest.sheetWith;
import static org.junit.Assert.assertEquals;

/** In a class of its own: the nation it sets stays with the app's process-wide singletons. */
@RunWith(RobolectricTestRunner.class)
public class ArShareTest extends AppTestSupport {

    @Test
    public void outsideChinaAnArPictureNeedsTheFacebookApp() throws Exception {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        application.setNation("us");
        application.setArBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        final ArSaveActivity save = Robolectric.buildActivity(ArSaveActivity.class).setup().get();

        // Outside China the system share sheet is used; without the Facebook app it says so.
        save.findViewById(R.id.txt_share).performClick();
        waitFor("the share sheet", () -> sheetWith(R.id.facebook) != null);
        sheetWith(R.id.facebook).performClick();
        assertEquals(save.getString(R.string.facebook_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
