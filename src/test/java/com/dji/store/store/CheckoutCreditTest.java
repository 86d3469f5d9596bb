/*
 * Checks that store credit larger than the goods' price takes off exactly that price. A German
 * buyer with credit puts three propellers in the cart and opens the review with PayPal. The review
 * must show the goods' whole 53.70 as credit and leave 14.00 to pay, and the submitted order must
 * carry those two amounts. Each step waits for its asynchronous screen or request before the next
 * one runs.
 */
package com.dji.store.store;

import android.content.Intent;

import com.dji.store.model.AddressModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;

/** Beside CheckoutRulesTest: one signed-in user per class, as the app's singletons live per JVM. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutCreditTest extends OrderTestSupport {

    @Test
    public void storeCreditThatCoversTheGoodsTakesTheirWholePrice() throws Exception {
        // Three propellers at EUR 17.90 come to 53.70, which a float holds as 53.699997.
        StoreTabTest.chooseCountry("de");
        login("cents.buyer@example.com", "secret1");
        // 10000 cents is 100.00, more than the 53.70 of goods, so the credit shown must stop at
        // the goods' price and not at its own amount.
        server.grantCredit("cents.buyer@example.com", 10000, false);
        AddressModel home = address("de", "Berlin", "030123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_slug", "q-propellers");
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor("the product", () -> product.txtProductTitle.length() > 0);
        // Two taps on btnAdd bring the quantity to the three that the opening comment prices
        // before the cart button adds it.
        product.btnAdd.performClick();
        product.btnAdd.performClick();
        product.txtAddCart.performClick();
        // The cart button's label turning to "Check out" is what shows the add has finished.
        waitFor("the product in the cart", () -> "Check out".equals(product.txtAddCart.getText().toString()));

        // 5370 is the goods' total in cents (3 × 17.90 = 53.70), which the gateway query is asked
        // for.
        OrderCreateActivity review = review(gateway("de", 5370, "paypal"), home);
        waitFor("the credit", () -> review.totalText.getText().toString().equals("EUR € 14.00"));
        // The shown text pins the exact cents; the double comparisons below allow 0.001 either
        // way.
        assertShows(review, "Use store credit EUR € 53.70");
        JSONObject order = serverOrder(submit(review));
        assertEquals(53.70, order.getDouble("credit_discount"), 0.001);
        assertEquals(14.00, order.getDouble("total"), 0.001);
    }
}
