/*
 * Checks the cart's cap of 99 units per line, and that checkout without a login goes to the login
 * screen.
 */
package com.dji.store.store;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartLimitTest extends AppTestSupport {

    @Test
    public void aLineStopsAtNinetyNineAndCheckoutNeedsLogin() throws Exception {
        StoreTabTest.chooseCountry("gb");
        // 120 taps on the product page's + still buy 99; the cart's + refuses to go past it.
        CartActivity cart = CartTest.addAndOpenCart(120);
        assertShows(cart, "- | 99 | + | Delete");

        CartTest.row(cart, R.id.add_count).performClick();
        // The refused tap leaves both CartManager's quantity and the shown row at 99.
        assertEquals("At most 99 of one product.", ShadowToast.getTextOfLatestToast());
        assertEquals(99, CartManager.getCartMgr().getQuantity());
        assertShows(cart, "- | 99 | + | Delete");
        // At the 429.00 unit price CartTest shows for this product, 99 × 429.00 = 42,471.00.
        assertShows(cart, "Total | GBP £ 42,471.00");

        // Checking out without an account goes to the login screen first.
        cart.btnSubmit.performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
