/*
 * Checks the order tracking screen, which looks up an order by its number and the last four digits
 * of its phone. A three-digit phone is refused by the form without starting anything. Wrong digits
 * get a toast from the lookup. The right digits open the order's detail.
 */
package com.dji.store.store;

import android.support.design.widget.TextInputLayout;

import com.dji.store.R;
import com.dji.store.model.AddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTrackingTest extends OrderTestSupport {

    /**
     * Fills both inputs and taps the button without waiting; callers wait for whatever should
     * follow.
     */
    static void track(OrderTrackingActivity tracking, String number, String phone) {
        ((TextInputLayout) tracking.findViewById(R.id.txt_input_layout_order_number)).getEditText().setText(number);
        ((TextInputLayout) tracking.findViewById(R.id.txt_input_layout_txt_phone)).getEditText().setText(phone);
        tracking.findViewById(R.id.order_tracking_btn).performClick();
    }

    @Test
    public void trackingFindsAnOrderByNumberAndPhone() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("tracking.buyer@example.com", "secret1");
        AddressModel home = address("gb", "London", "07700900555");
        // The order is placed straight through the API with cash on delivery, so its status is
        // awaiting confirmation.
        String number = placeOrder(home, "cash_on_delivery").getString("number");
        OrderTrackingActivity tracking = Robolectric.buildActivity(OrderTrackingActivity.class).setup().get();

        // A phone of other than four digits is refused before asking.
        track(tracking, number, "555");
        // The error is set on the input layout itself, not shown as a toast.
        TextInputLayout phone = tracking.findViewById(R.id.txt_input_layout_txt_phone);
        assertEquals("Enter the last 4 digits of the phone", phone.getError().toString());
        // No screen was started, so the lookup never ran.
        assertNull(shadowOf(tracking).getNextStartedActivity());

        // Digits that are not the order's phone find nothing.
        track(tracking, number, "0556");
        // "0556" has four digits but is not the end of 07700900555, so the form accepts it and the
        // lookup finds nothing.
        waitFor("the answer", () -> "No order has this number and phone".equals(lastToast()));

        // 0555 is the last four digits of the address's phone 07700900555.
        track(tracking, number, "0555");
        OrderDetailActivity detail = open(tracking, OrderDetailActivity.class);
        assertShows(detail, "Order number | " + number + " | Status | Awaiting confirmation | Payment method | Cash on delivery");
        assertShows(detail, "Ann Lee | 1 High St London London United Kingdom SW1A 1AA");
        assertShows(detail, "Total | GBP £ 429.00");
    }
}
