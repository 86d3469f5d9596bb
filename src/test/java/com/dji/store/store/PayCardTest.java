/*
 * Checks a card payment that fails or is abandoned. Submitting with cybersource_new starts the web
 * page for the order's redirect address. A page start on the shop's fail address finishes that
 * screen. Its result, handed back to the review, gives "Payment failed" and leaves the order
 * pending. Paying again opens the page again. Backing out of it gives RESULT_CANCELED, "Payment
 * cancelled" and an unpaid order.
 */
package com.dji.store.store;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dji.store.R;
import com.dji.store.common.HttpStore;
import com.dji.store.model.AddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayCardTest extends OrderTestSupport {

    @Test
    public void cardPageThatFailsOrIsLeftEndsUnpaid() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("card.buyer@example.com", "secret1");
        AddressModel home = address("gb", "London", "07700900789");
        CartTest.addAndOpenCart(1);
        OrderCreateActivity review = review(gateway("gb", 42900, "cybersource_new"), home);

        // The order's card page opens; the bank's page ends on the shop's fail address.
        String uuid = submit(review);
        Intent page = started(review, PayWebActivity.class);
        // The page address carries the order's uuid, so it opens that order's redirect.
        assertEquals("https://m.shop.example/orders/" + uuid + "/redirect", page.getStringExtra("web_url"));
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView shadowView = shadowOf(view);
        assertEquals(page.getStringExtra("web_url"), shadowView.getLastLoadedUrl());
        // Calling the client's onPageStarted directly stands for the browser reaching the fail
        // address for this order.
        shadowView.getWebViewClient().onPageStarted(view, HttpStore.Instance().getCreditPayFailUrl() + "?order=" + uuid, null);
        assertTrue(web.isFinishing());
        // The two screens are built separately, so the web screen's result and intent are handed
        // to the review by hand.
        shadowOf(review).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("Payment failed", lastToast());
        assertEquals("pending", serverOrder(uuid).getString("status"));

        // Paying again opens the page again; leaving it is a cancelled payment.
        review.submitButton.performClick();
        Intent again = started(review, PayWebActivity.class);
        PayWebActivity web2 = Robolectric.buildActivity(PayWebActivity.class, again).setup().get();
        // Going back with no fail or success address reached ends the screen as cancelled.
        web2.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web2).getResultCode());
        shadowOf(review).receiveResult(again, shadowOf(web2).getResultCode(), shadowOf(web2).getResultIntent());
        assertEquals("Payment cancelled", lastToast());
        assertEquals("Unpaid", serverOrder(uuid).getString("financial_status_name"));
    }
}
