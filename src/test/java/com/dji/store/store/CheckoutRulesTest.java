/*
 * Checks how the terms, coupons and store credit set what an order costs, for a UK buyer with
 * 50.00 credit buying one 429.00 item. Submitting without the terms is refused. An unknown coupon
 * is refused with the server's message. A valid coupon turns the credit off, and turning the
 * credit on drops the coupon, so only one discount applies at a time. The coupon order leaves the
 * credit untouched. A second grant then lets the credit cover a whole order, which is placed as
 * paid with no payment step.
 */
package com.dji.store.store;

import android.os.Looper;

import com.dji.store.common.HttpStore;
import com.dji.store.model.AddressModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest extends OrderTestSupport {

    /**
     * Enters a code and taps apply, then waits until no wait dialog shows and either the coupon
     * took or a new toast appeared; either a success or a refusal ends the wait.
     */
    static void applyCoupon(OrderCreateActivity review, String code) throws Exception {
        review.couponInputEdit.setText(code);
        // A click right after another is ignored until the main looper idles (click debouncing).
        shadowOf(Looper.getMainLooper()).idle();
        // The toast count is taken before the tap, so a toast left from an earlier step can't end
        // the wait early.
        final int toasts = ShadowToast.shownToastCount();
        review.cartCouponAddButton.performClick();
        waitFor("the coupon check", () -> !review.isWaitDialogShowing()
                && (review.couponApplied || ShadowToast.shownToastCount() > toasts));
    }

    @Test
    public void termsCouponsAndStoreCreditDecideWhatAnOrderCosts() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("rules.buyer@example.com", "secret1");
        server.grantCredit("rules.buyer@example.com", 5000, false);
        AddressModel home = address("gb", "London", "07700900111");
        CartTest.addAndOpenCart(1);
        OrderCreateActivity review = review(gateway("gb", 42900, "cash_on_delivery"), home);
        // 429.00 less the 50.00 credit gives 379.00.
        waitFor("the credit", () -> review.totalText.getText().toString().equals("GBP £ 379.00"));

        // Without the terms ticked nothing is ordered.
        review.submitButton.performClick();
        assertEquals("Please accept the terms of sale", lastToast());
        assertEquals(0, myOrders().length());

        // A coupon the shop doesn't know is refused with the server's reason.
        applyCoupon(review, "NOPE");
        assertEquals("No such coupon: NOPE", lastToast());
        assertFalse(review.couponApplied);

        // A coupon replaces the store credit; turning the credit back on drops the coupon.
        applyCoupon(review, "SPRING40");
        assertShows(review, "Coupon SPRING40 | - GBP £ 40.00");
        // 429.00 − 40.00 = 389.00, with no credit taken, because the coupon switched it off.
        assertShows(review, "Subtotal | GBP £ 429.00 | Shipping | GBP £ 0.00 | Total | GBP £ 389.00");
        assertFalse(review.useCreditToggle.isChecked());
        review.useCreditToggle.setChecked(true);
        // Turning the credit on makes the review recalculate, shown by its wait dialog.
        waitFor("the totals", () -> !review.isWaitDialogShowing());
        assertFalse(review.couponApplied);
        // The 50.00 credit now replaces the 40.00 coupon: 429.00 − 50.00 = 379.00.
        assertEquals("GBP £ 379.00", review.totalText.getText().toString());
        // The coupon is applied again so that the order placed below uses it.
        applyCoupon(review, "SPRING40");
        assertTrue(review.couponApplied);

        // The order costs what the review showed, and the store credit stays unspent.
        String uuid = submit(review);
        JSONObject order = serverOrder(uuid);
        assertEquals("SPRING40", order.getString("coupon"));
        assertEquals(40.0, order.getDouble("discount"), 0.001);
        assertEquals(0.0, order.getDouble("credit_discount"), 0.001);
        assertEquals(389.0, order.getDouble("total"), 0.001);
        // The balance is still the 5000 cents granted, so none of it was spent.
        assertEquals(5000, credits());

        // Store credit that covers everything leaves nothing to pay: the order is placed at once.
        server.grantCredit("rules.buyer@example.com", 45000, false);
        CartTest.addAndOpenCart(1);
        OrderCreateActivity covered = review(gateway("gb", 42900, "paypal"), home);
        waitFor("the credit", () -> covered.totalText.getText().toString().equals("GBP £ 0.00"));
        assertShows(covered, "Use store credit GBP £ 429.00");
        uuid = submit(covered);
        OrderSubmitSuccessActivity placed = open(covered, OrderSubmitSuccessActivity.class);
        waitFor("the placed order", () -> placed.mTxtPayStatus.length() > 0);
        assertShows(placed, "Payment | Paid | Payment method | No payment needed");
        assertShows(placed, "Store credit | GBP £ 429.00 | Shipping | GBP £ 0.00 | Total | GBP £ 0.00");
        assertEquals("processing", serverOrder(uuid).getString("status"));
        // 50000 − 42900 leaves 7100 cents.
        assertEquals(50000 - 42900, credits());
    }

    /**
     * Reads the logged-in user's UK credit balance in cents through the app's own request helper.
     */
    static int credits() throws Exception {
        return call("GET", HttpStore.Instance().getDjiCreditsUrl("gb"), null).getJSONObject("credits").getInt("amount_cents");
    }
}
