/*
 * Exercises the product screen in two states. Logged out, the quantity bounds, adding to the local
 * cart, the Store tab badge and checkout all start from the same button. Logged in, sharing uses a
 * link the server returns. Both tests reach the product through StoreTabTest's helpers.
 */
package com.dji.store.store;

import android.content.Intent;
import android.view.View;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.main.HomeActivity;
import com.dji.store.util.UmShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends AppTestSupport {

    @Test
    public void loggedOutAddGoesToTheLocalCartAndCheckoutAsksForLogin() throws Exception {
        StoreTabTest.chooseCountry("gb");
        HomeActivity home = StoreTabTest.startStore();
        // Opens the first product of the first home list.
        ProductDetailActivity product = StoreTabTest.openProduct(home, 0, 0);

        // Shipping day without its markup, the shipping text, and the struck-out original price.
        assertShows(product, "Quadcopter Q3 Standard | GBP £ 429.00 | GBP £ 499.00 | Free shipping"
                + " | Ships in 1-2 business days | Quantity | - | 1 | +");

        // The quantity stays within 1..99.
        product.btnReduce.performClick();
        assertEquals("1", product.edtPrice.getText().toString());
        product.btnAdd.performClick();
        product.btnAdd.performClick();
        product.btnReduce.performClick();
        assertEquals("2", product.edtPrice.getText().toString());

        // After a successful add, the same button reads "Check out" and the screen's count shows
        // the 2 added.
        product.txtAddCart.performClick();
        assertEquals("Added to the cart.", ShadowToast.getTextOfLatestToast());
        assertEquals("Check out", product.txtAddCart.getText().toString());
        assertEquals("2", product.txtCartCount.getText().toString());
        assertEquals(2, CartManager.getCartMgr().getQuantity());
        // The Store tab's badge follows the cart.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, StoreTabTest.storeTab(home).getView().findViewById(R.id.txt_cart_count).getVisibility());
        assertEquals("2", ((android.widget.TextView) StoreTabTest.storeTab(home).getView()
                .findViewById(R.id.txt_cart_count)).getText().toString());

        // Checking out needs an account.
        product.txtAddCart.performClick();
        ShadowActivity.IntentForResult login = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
    }

    @Test
    public void loggedInShareGivesTheServersLink() throws Exception {
        StoreTabTest.chooseCountry("gb");
        BaseApplication application = login("sharer@example.com", "secret1");
        HomeActivity home = StoreTabTest.startStore();
        ProductDetailActivity product = StoreTabTest.openProduct(home, 0, 1);

        // The header's right button shares. shareModel is filled only when the server answers,
        // hence the wait.
        product.header.getmRight().performClick();
        waitFor("the share link", () -> product.shareModel != null);
        // The link carries the logged-in user's uid as its ref parameter.
        assertEquals("https://m.shop.example/products/q3-pro?ref=" + application.getDjiUser().getUid(),
                product.shareModel.getLink());
        assertTrue(ShadowDialog.getLatestDialog() instanceof UmShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
