/*
 * Checks that a product added while logged out is carried into the server's cart once the user
 * logs in. The local cart count stays at one throughout.
 */
package com.dji.store.store;

import com.dji.store.AppTestSupport;
import com.dji.store.main.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dji.store.store.StoreTabTest.serverCart;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoreLoginTest extends AppTestSupport {

    @Test
    public void loggingInHandsTheLocalCartToTheServer() throws Exception {
        StoreTabTest.chooseCountry("gb");
        HomeActivity home = StoreTabTest.startStore();
        // Opens the third product of the first home list, which the server cart later names
        // "Quadcopter Q4".
        ProductDetailActivity product = StoreTabTest.openProduct(home, 0, 2);
        product.txtAddCart.performClick();
        assertEquals(1, CartManager.getCartMgr().getQuantity());

        // The Store tab hears of the login and, its badge counting one, sends the local cart up.
        login("returning@example.com", "secret1");
        // The upload happens after login without anything to await directly, so the server cart is
        // polled until it reports quantity 1.
        waitFor("the server to hold the cart", () -> serverCart().getInt("quantity") == 1);
        JSONObject line = serverCart().getJSONArray("products").getJSONObject(0);
        assertEquals("Quadcopter Q4", line.getString("title"));
        assertEquals(1, CartManager.getCartMgr().getQuantity());
    }
}
