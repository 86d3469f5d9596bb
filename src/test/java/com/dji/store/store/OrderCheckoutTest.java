/*
 * Follows a cash-on-delivery order from the cart to its detail. The cart's submit finds the UK
 * address and opens the payment choice. Picking cash on delivery opens the review, where the 50.00
 * credit brings the 429.00 total down to 379.00. After submit, the success screen shows the order
 * and the cart is empty. The server holds it as payment_confirm at 379.00, and My orders and the
 * order detail show the same figures.
 */
package com.dji.store.store;

import android.widget.ListView;

import com.dji.store.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderCheckoutTest extends OrderTestSupport {

    @Test
    public void cashOnDeliveryOrderShowsInMyOrdersAndItsDetail() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("cod.buyer@example.com", "secret1");
        address("gb", "London", "07700900123");
        // 5000 cents of credit is granted before the cart opens, so the review takes it off from
        // the start.
        server.grantCredit("cod.buyer@example.com", 5000, false);
        CartActivity cart = CartTest.addAndOpenCart(1);

        // Checkout finds the address of the country and asks for a payment method.
        cart.btnSubmit.performClick();
        PaySelectActivity paySelect = open(cart, PaySelectActivity.class);
        waitFor("the gateways", () -> paySelect.payMethodLayout.getChildCount() > 0);
        assertShows(paySelect, "PayPal | Credit card | Cash on delivery");
        // tapRow needs the row's text to match exactly, so a renamed gateway would fail here.
        tapRow(paySelect.payMethodLayout, R.id.txt_pay_method, "Cash on delivery");

        // The review shows the cart, the address and the store credit taken off the total.
        OrderCreateActivity review = open(paySelect, OrderCreateActivity.class);
        // 429.00 − 50.00 credit = 379.00.
        waitFor("the totals", () -> review.totalText.getText().toString().equals("GBP £ 379.00"));
        assertShows(review, "Shipping address | Ann Lee | 1 High St London London United Kingdom SW1A 1AA | cod.buyer@example.com");
        assertShows(review, "Payment method | Cash on delivery | cod.buyer@example.com");
        assertShows(review, "Quadcopter Q3 Standard | GBP £ 429.00 × 1");
        assertShows(review, "Use store credit GBP £ 50.00");
        assertShows(review, "Subtotal | GBP £ 429.00 | Shipping | GBP £ 0.00 | Total | GBP £ 379.00");

        String uuid = submit(review);
        OrderSubmitSuccessActivity placed = open(review, OrderSubmitSuccessActivity.class);
        waitFor("the placed order", () -> placed.mTxtOrderNumber.length() > 0);
        String number = placed.mTxtOrderNumber.getText().toString();
        assertShows(placed, "Payment | Pay on delivery | Payment method | Cash on delivery");
        assertShows(placed, "Subtotal | GBP £ 429.00 | Store credit | GBP £ 50.00 | Shipping | GBP £ 0.00 | Total | GBP £ 379.00");
        // Placing the order empties the cart.
        assertEquals(0, CartManager.getCartMgr().getQuantity());

        JSONObject held = serverOrder(uuid);
        assertEquals("payment_confirm", held.getString("status"));
        assertEquals(379.0, held.getDouble("total"), 0.001);

        // My orders lists it; a row that is not waiting for payment opens the order's detail.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view_order);
        waitFor("my orders", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The rows only exist as children once the list is laid out.
        layOut(rows);
        assertShows(list, number + " | ");
        assertShows(list, "GBP £ 379.00 | Awaiting confirmation");
        // Row 0 is the newest order; since it is not awaiting payment, tapping it opens the detail
        // and not the review.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        OrderDetailActivity detail = open(list, OrderDetailActivity.class);
        waitFor("the detail", () -> detail.orderNumber.length() > 0);
        assertShows(detail, "Order placed | Payment | Shipped | Delivered");
        assertShows(detail, "Order number | " + number + " | Status | Awaiting confirmation | Payment method | Cash on delivery");
        assertShows(detail, "Quadcopter Q3 Standard | GBP £ 429.00 × 1");
        // The detail must repeat the same credit and total that the review showed.
        assertShows(detail, "Subtotal | GBP £ 429.00 | Store credit | GBP £ 50.00 | Shipping | GBP £ 0.00 | Total | GBP £ 379.00");
    }
}
