/*
 * Checks the invoice part of checkout for a Chinese order. A logged-in buyer puts one product in
 * the cart, and the review, opened with cash on delivery, offers three Chinese payment methods and
 * an invoice checkbox. Ticking the box shows the invoice fields. A title of only spaces is refused
 * with a toast, and no order reaches the server. A company title is then sent in the order's
 * invoice_attributes and shown on the success screen with the total.
 */
package com.dji.store.store;

import android.content.Intent;
import android.view.View;

import com.dji.store.model.AddressModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckoutInvoiceTest extends OrderTestSupport {

    @Test
    public void aChineseOrderNeedsAnInvoiceTitleWhenAnInvoiceIsAskedFor() throws Exception {
        StoreTabTest.chooseCountry("cn");
        login("invoice.buyer@example.com", "secret1");
        // address() fills the name, street and city itself; only the country, state and phone
        // change from test to test.
        AddressModel home = address("cn", "110000", "13800138000");
        // The product page as the store opens it; adding to the cart while logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_slug", "q3-standard");
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor("the product", () -> product.txtProductTitle.length() > 0);
        product.txtAddCart.performClick();
        // No button text is checked here; a cart quantity of one is what shows the add has
        // finished.
        waitFor("the cart", () -> CartManager.getCartMgr().getQuantity() == 1);

        // 329900 cents is the CNY 3,299.00 total that the success screen shows at the end.
        OrderCreateActivity review = review(gateway("cn", 329900, "cash_on_delivery"), home);
        // China's payment methods, without the UnionPay entry the app leaves out.
        review.payMethodLayout.performClick();
        // Under Robolectric the tap only records a started intent; open() waits for it and builds
        // the screen from it.
        PaySelectActivity paySelect = open(review, PaySelectActivity.class);
        waitFor("the gateways", () -> paySelect.payMethodLayout.getChildCount() > 0);
        assertShows(paySelect, "Alipay | WeChat Pay | Cash on delivery");
        // Pinning the count as well as the text makes an extra gateway row fail even if the three
        // names still show.
        assertEquals(3, paySelect.payMethodLayout.getChildCount());
        assertEquals(View.VISIBLE, review.invoiceCheckBox.getVisibility());
        review.invoiceCheckBox.setChecked(true);
        assertEquals(View.VISIBLE, review.invoiceLayout.getVisibility());

        // A blank title is refused before anything is sent.
        review.invoiceEdit.setText("  ");
        // submit() ticks the terms first, so the refusal here can only come from the blank title.
        submit(review);
        assertEquals("Please enter the invoice title", lastToast());
        // The server's order list is still empty, which shows the refusal happened before any
        // request.
        assertEquals(0, myOrders().length());

        review.companyInvoiceRadio.setChecked(true);
        review.invoiceEdit.setText("Example Trading Co.");
        String uuid = submit(review);
        // The invoice comes back as a nested object of the server's order, not as top-level
        // fields.
        JSONObject invoice = serverOrder(uuid).getJSONObject("invoice_attributes");
        assertEquals("company", invoice.getString("invoice_type"));
        assertEquals("Example Trading Co.", invoice.getString("invoice_title"));
        // Only the second submit placed an order, so the success screen found here belongs to it.
        OrderSubmitSuccessActivity placed = open(review, OrderSubmitSuccessActivity.class);
        waitFor("the placed order", () -> placed.mTxtOrderNumber.length() > 0);
        assertShows(placed, "Company | Example Trading Co.");
        assertShows(placed, "Total | CNY ¥ 3,299.00");
    }
}
