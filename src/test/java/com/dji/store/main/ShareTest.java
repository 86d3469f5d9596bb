package com.dji.store.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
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

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestSupport {

    @After
    public void shareCancelsAgain() {
        ShareAction.setShared(false);
    }

    /** The button of the share sheet now showing, null while no sheet shows. */
    static View sheetWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void aProductSharedToWeChatReportsDone() throws Exception {
        // In China, as the start screen found; the sheet offers WeChat, Moments and Weibo.
        login("product.sharer@example.com", "secret12").setNation("cn");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_slug", "q3-pro");
        final ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        final Header header = (Header) product.findViewById(R.id.header);
        // The header's right place is there from the start; the share button comes with the product.
        waitFor("the product's share button", () -> header.getmRight().isShown()
                && screenOf(header.getmRight()).contains(product.getString(R.string.social_share)));

        // The person shares and really posts it on WeChat.
        ShareAction.setShared(true);
        header.getmRight().performClick();
        waitFor("the share sheet", () -> sheetWith(R.id.weixin) != null);
        sheetWith(R.id.weixin).performClick();
        waitFor("the share to end", () -> product.getString(R.string.share_end).equals(ShadowToast.getTextOfLatestToast()));
    }
}
