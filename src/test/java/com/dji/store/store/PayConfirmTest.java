/*
 * Checks that an approved PayPal payment is reported, but that the shop confirms it. After a
 * PayPal order is submitted, the test sets PaymentActivity's paid flag, builds the started payment
 * screen and hands its result to the review, which toasts "Payment made". The success screen then
 * shows that payment is being confirmed, with a Refresh button. The server holds the order as
 * finance_checking with status payment_confirm.
 */
package com.dji.store.store;

import android.content.Intent;
import android.view.View;

import com.dji.store.model.AddressModel;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayConfirmTest extends OrderTestSupport {

    /**
     * setPaid is called on the class, so the flag is reset after each test to keep it out of later
     * tests in the same JVM.
     */
    @After
    public void unpaid() {
        PaymentActivity.setPaid(false);
    }

    @Test
    public void aPaymentThePayPalStandInReportsWaitsForTheShopToConfirmIt() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("confirm.buyer@example.com", "secret1");
        AddressModel home = address("gb", "London", "07700900222");
        CartTest.addAndOpenCart(1);
        OrderCreateActivity review = review(gateway("gb", 42900, "paypal"), home);
        String uuid = submit(review);

        // This test's own call makes the PayPal stand-in approve the payment.
        PaymentActivity.setPaid(true);
        Intent pay = started(review, PaymentActivity.class);
        PaymentActivity payPal = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The result is handed to the review by hand, since the two screens are built separately.
        shadowOf(review).receiveResult(pay, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
        assertEquals("Payment made", lastToast());

        // The app reports it; the shop holds the order as paid once the gateway confirms it.
        OrderSubmitSuccessActivity placed = open(review, OrderSubmitSuccessActivity.class);
        waitFor("the placed order", () -> placed.mTxtPayStatus.length() > 0);
        assertShows(placed, "We are confirming your payment. Tap Refresh to check again. | Refresh");
        assertShows(placed, "Payment | Confirming payment | Payment method | PayPal");
        // The Refresh button lets the buyer check again while the payment is still being
        // confirmed.
        assertEquals(View.VISIBLE, placed.mBtnRefresh.getVisibility());
        JSONObject held = serverOrder(uuid);
        assertEquals("finance_checking", held.getString("financial_status"));
        assertEquals("payment_confirm", held.getString("status"));
    }
}
