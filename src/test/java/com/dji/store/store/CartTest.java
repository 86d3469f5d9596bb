package com.dji.store.store;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.main.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dji.store.store.StoreTabTest.assertShows;
import static com.dji.store.store.StoreTabTest.serverCart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTestSupport {

    /** Adds the first product of the first home list in this quantity and opens the cart. */
    static CartActivity addAndOpenCart(int quantity) throws Exception {
        HomeActivity home = StoreTabTest.startStore();
        ProductDetailActivity product = StoreTabTest.openProduct(home, 0, 0);
        for (int i = 1; i < quantity; i++) {
            product.btnAdd.performClick();
        }
        product.txtAddCart.performClick();
        waitFor("the product in the cart", () -> "Check out".equals(product.txtAddCart.getText().toString()));

        product.layoutCart.performClick();
        Intent intent = shadowOf(product).getNextStartedActivity();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        // The cart shows its local lines at once, then the server's answer for them.
        waitFor("the cart", () -> !cart.isWaitDialogShowing() && screen(cart).contains("Total"));
        return cart;
    }

    /** The delete confirmation; a progress dialog may have been shown after it. */
    static AlertDialog confirmDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static View row(CartActivity cart, int id) {
        return ((ListView) cart.findViewById(R.id.list_view)).getChildAt(0).findViewById(id);
    }

    @Test
    public void loggedInCartShowsTheServersCartAndKeepsItInStep() throws Exception {
        StoreTabTest.chooseCountry("gb");
        login("buyer@example.com", "secret1");
        CartActivity cart = addAndOpenCart(2);

        JSONObject held = serverCart();
        assertEquals(2, held.getInt("quantity"));
        assertEquals("1001", held.getJSONArray("products").getJSONObject(0).getString("id"));
        assertShows(cart, "Cart | Quadcopter Q3 Standard | GBP £ 429.00 | Ships in 1-2 business days | - | 2 | + | Delete");
        assertShows(cart, "You are saving | GBP £ 140.00 | Total | GBP £ 858.00 | Check out");

        // A change of quantity shows a new total and reaches the server.
        row(cart, R.id.add_count).performClick();
        waitFor("the server to hold 3", () -> serverCart().getInt("quantity") == 3);
        waitFor("the new total", () -> screen(cart).contains("GBP £ 1,287.00"));
        assertShows(cart, "- | 3 | + | Delete");
        assertShows(cart, "Total | GBP £ 1,287.00");

        // Deleting asks first (once the quantity change is through: the cart takes one request at a
        // time); the emptied cart shows its empty state, and so does the server's.
        waitFor("the quantity change to end", () -> !cart.requestProcessing);
        row(cart, R.id.cart_item_delete).performClick();
        final AlertDialog[] shown = new AlertDialog[1];
        waitFor("the confirm dialog", () -> (shown[0] = confirmDialog()) != null);
        AlertDialog confirm = shown[0];
        assertShows(cart, "- | 3 | + | Delete");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the server's cart to empty", () -> serverCart().getInt("quantity") == 0);
        assertEquals(View.VISIBLE, cart.layoutEmptyCart.getVisibility());
        assertShows(cart, "Cart | Your cart is empty. | Continue shopping");
    }
}
