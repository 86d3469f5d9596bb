package com.dji.store.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.store.ProductDetailActivity;
import com.dji.store.view.Header;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestSupport {

    @After
    public void shareCancelsAgain() {
        ShareAction.setShared(false);
    }

    @Test
    public void aProductSharedToWeChatReportsDone() throws Exception {
        login("product.sharer@example.com", "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_slug", "q3-pro");
        final ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        final Header header = (Header) product.findViewById(R.id.header);
        waitFor("the product's share button", () -> header.getmRight() != null && header.getmRight().isShown());

        // The person shares and really posts it on WeChat.
        ShareAction.setShared(true);
        header.getmRight().performClick();
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
        waitFor("the share to end", () -> product.getString(R.string.share_end).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void outsideChinaAnArPictureNeedsTheFacebookApp() throws Exception {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        application.setNation("us");
        application.setArBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        final ArSaveActivity save = Robolectric.buildActivity(ArSaveActivity.class).setup().get();

        // Outside China the system share sheet is used; without the Facebook app it says so.
        save.findViewById(R.id.txt_share).performClick();
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View facebook = ShadowDialog.getLatestDialog().findViewById(R.id.facebook);
        facebook.performClick();
        assertEquals(save.getString(R.string.facebook_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
