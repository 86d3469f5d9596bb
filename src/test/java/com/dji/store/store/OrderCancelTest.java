/*
 * Checks cancelling orders by swiping rows in My orders. Two PayPal orders are placed straight
 * through the API, and the second is then patched as paid. The list must show the paid one as
 * awaiting confirmation and the other as awaiting payment. Tapping the unpaid row reopens the
 * review to pay for it. A swipe-delete on the paid row is refused with a toast. On the unpaid row
 * it asks for confirmation, then removes the order from the list and from the server.
 */
package com.dji.store.store;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dji.store.R;
import com.dji.store.common.HttpStore;
import com.dji.store.model.AddressModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest extends OrderTestSupport {

    /** Swipes the row left across the list, as a finger would, and taps the delete it reveals. */
    static void swipeAndDelete(ListView rows, int position) {
        // getChildAt only finds rows that have been laid out, so the caller must run layOut on the
        // list first.
        View row = rows.getChildAt(position);
        // Touches go to the row's vertical middle so that they land on it.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 400 and moves left to 250, a 150-pixel swipe; all events share
        // the time t.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}}) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], step[1], y, 0));
        }
        // A positive scrollX shows the row has slid open and uncovered its delete holder.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.holder).performClick();
    }

    @Test
    public void swipingAPendingOrderCancelsItButNotAPaidOne() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("cancel.buyer@example.com", "secret1");
        AddressModel home = address("gb", "London", "07700900321");
        String pending = placeOrder(home, "paypal").getString("number");
        JSONObject reported = placeOrder(home, "paypal");
        // The PATCH marks this order paid, so it is the one that can no longer be cancelled.
        call("PATCH", HttpStore.Instance().getOrderUpdateUrl(reported.getString("uuid")),
                new JSONObject().put("order", new JSONObject().put("paid", "true")));

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view_order);
        waitFor("my orders", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Without layout the list would have no child rows to click or swipe.
        layOut(rows);
        assertShows(list, reported.getString("number"));
        assertShows(list, "GBP £ 429.00 | Awaiting confirmation");
        assertShows(list, pending);
        assertShows(list, "GBP £ 429.00 | Awaiting payment");

        // The unpaid one reopens the review to pay for it.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent payAgain = started(list, OrderCreateActivity.class);
        // pay_type 1 marks paying for an existing order; review() uses 0 for a new one.
        assertEquals(1, payAgain.getIntExtra("pay_type", 0));
        OrderCreateActivity review = Robolectric.buildActivity(OrderCreateActivity.class, payAgain).setup().get();
        waitFor("the order", () -> review.totalText.length() > 0);
        assertShows(review, "Payment method | PayPal");
        assertShows(review, "Subtotal | GBP £ 429.00 | Shipping | GBP £ 0.00 | Total | GBP £ 429.00");

        // A payment waiting to be confirmed can't be cancelled.
        swipeAndDelete(rows, 0);
        assertEquals("This order can no longer be cancelled", lastToast());

        // The unpaid one asks first, then goes from the list and from the server.
        swipeAndDelete(rows, 1);
        // The delete asks first; confirm() presses yes and idles the looper so the listener runs.
        confirm();
        waitFor("the row to go", () -> rows.getAdapter().getCount() == 2);
        JSONArray held = myOrders();
        assertEquals(1, held.length());
        assertEquals(reported.getString("uuid"), held.getJSONObject(0).getString("uuid"));
        // The order that stays is the paid one, now finance_checking.
        assertEquals("finance_checking", held.getJSONObject(0).getString("financial_status"));
    }
}
