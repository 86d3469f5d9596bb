/*
 * Drives one order through three payment gateways, each ending without a payment, and checks the
 * server order after each attempt. After the third attempt, leaving the review cancels the order
 * and returns the cart. choosePayment opens the payment selection screen from the review, taps a
 * row and hands that screen's result back to the review. waitForToast waits for a toast and then
 * clears the recorded toasts. This matters because every step waits for the same "Payment
 * cancelled" text.
 */
package com.dji.store.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dji.store.R;
import com.dji.store.model.AddressModel;
import com.dji.store.model.PayModel;
import com.dji.store.wxapi.WXPayEntryActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayUnpaidTest extends OrderTestSupport {

    /** Picks another payment method on the review, as the pay row's screen returns it. */
    static void choosePayment(OrderCreateActivity review, String text) throws Exception {
        review.payMethodLayout.performClick();
        // The selection screen is built from the intent the review started, so it receives the
        // same extras it would in the app.
        Intent request = started(review, PaySelectActivity.class);
        PaySelectActivity paySelect = Robolectric.buildActivity(PaySelectActivity.class, request).setup().get();
        // The gateways arrive asynchronously, so tapping before any row exists would find nothing
        // to tap.
        waitFor("the gateways", () -> paySelect.payMethodLayout.getChildCount() > 0);
        tapRow(paySelect.payMethodLayout, R.id.txt_pay_method, text);
        // Picking a row has to finish the selection screen. Its result code and intent are then
        // replayed into the review through receiveResult, as the system would deliver them.
        assertTrue(paySelect.isFinishing());
        shadowOf(review).receiveResult(request, shadowOf(paySelect).getResultCode(), shadowOf(paySelect).getResultIntent());
    }

    static void waitForToast(String text) throws Exception {
        waitFor("the toast " + text, () -> text.equals(lastToast()));
        // ShadowToast.reset clears the toasts Robolectric has recorded. Without it, a later wait
        // for the same text could be met by this toast.
        ShadowToast.reset();
    }

    @Test
    public void payPalAlipayAndWechatEachEndUnpaidAndTheOrderStaysPending() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("unpaid.buyer@example.com", "secret1");
        AddressModel hongKong = address("hk", "Kowloon", "51234567");
        CartTest.addAndOpenCart(1);
        // The amount 42900 comes back as "sale: 429.00 GBP" in the PayPal payment, so it is
        // counted in hundredths of the currency.
        PayModel payPal = gateway("hk", 42900, "paypal");
        OrderCreateActivity review = review(payPal, hongKong);
        assertShows(review, "Payment method | PayPal");

        // PayPal is handed the order's amount and comes back without a payment.
        String uuid = submit(review);
        Intent pay = started(review, PaymentActivity.class);
        // The payment names the amount and currency, the order number the server gave and the
        // order's uuid as invoice.
        assertEquals("PayPalPayment: {sale: 429.00 GBP, Order " + serverOrder(uuid).getString("number")
                + ", invoice " + uuid + "}", pay.<PayPalPayment>getParcelableExtra(PaymentActivity.EXTRA_PAYMENT).toString());
        // The PayPal screen is set up and its result is passed back untouched, so the review gets
        // no payment and shows "Payment cancelled".
        Activity payPalScreen = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        shadowOf(review).receiveResult(pay, shadowOf(payPalScreen).getResultCode(), shadowOf(payPalScreen).getResultIntent());
        waitForToast("Payment cancelled");
        JSONObject held = serverOrder(uuid);
        assertEquals("pending", held.getString("status"));
        assertEquals("Unpaid", held.getString("financial_status_name"));

        // Alipay, chosen instead, moves the order to it and answers that the user cancelled.
        choosePayment(review, "Alipay");
        assertShows(review, "Payment method | Alipay");
        // No Alipay screen is driven here; the cancelled answer is expected to arrive as a toast
        // on the review.
        review.submitButton.performClick();
        waitForToast("Payment cancelled");
        held = serverOrder(uuid);
        assertEquals("alipay", held.getJSONObject("gateway").getString("value"));
        assertEquals("pending", held.getString("status"));

        // WeChat answers through the app's pay result screen, with the same outcome.
        choosePayment(review, "WeChat Pay");
        review.submitButton.performClick();
        WXPayEntryActivity wechat = open(review, WXPayEntryActivity.class);
        assertTrue(wechat.isFinishing());
        // Advances the main looper's clock by 300 ms so that work posted with a delay after the
        // WeChat result screen closes has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForToast("Payment cancelled");
        held = serverOrder(uuid);
        assertEquals("wxpay", held.getJSONObject("gateway").getString("value"));
        assertEquals("pending", held.getString("status"));

        // Leaving the unpaid order cancels it and gives the cart back.
        assertEquals(0, CartManager.getCartMgr().getQuantity());
        review.onBackPressed();
        // Answers the dialog that back shows on an unpaid order; the cart count then goes from 0
        // back to 1.
        confirm();
        assertEquals(1, CartManager.getCartMgr().getQuantity());
        waitFor("the order to go", () -> myOrders().length() == 0);
    }
}
