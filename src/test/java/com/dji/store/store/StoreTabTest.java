package com.dji.store.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;
import com.dji.store.model.CountryModel;
import com.dji.store.model.ProductModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest extends AppTestSupport {

    /** Makes the country one chosen earlier, as the app stores it. */
    static void chooseCountry(String alpha2) {
        CountryModel model = new CountryModel();
        model.setAlpha2(alpha2);
        SharedConfig.Instance().setCountryModel(new Gson().toJson(model));
        ((BaseApplication) RuntimeEnvironment.getApplication()).readCountryModel();
    }

    /**
     * Starts the app as the launcher does; for a country whose config has no nearby tab (here
     * "gb") HomeActivity opens on the Store tab, which is waited for until it shows its lists.
     */
    static HomeActivity startStore() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dji.store");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        endSplashVideo(start);
        final Intent[] next = new Intent[1];
        waitFor("HomeActivity", () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        // The banners, the category strip and the home lists each come with their own answer.
        waitFor("the store lists", () -> screen(home).contains("Buy now")
                && screen(home).contains("Quadcopters | Handheld | Accessories") && screen(home).contains("GBP £"));
        return home;
    }

    static StoreFragment storeTab(HomeActivity home) {
        return (StoreFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /** Taps a product of a home list and opens the screen that asks for, once it has loaded. */
    static ProductDetailActivity openProduct(HomeActivity home, int row, int index) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_list);
        AdapterView<?> grid = (AdapterView<?>) list.findViewHolderForAdapterPosition(2 + row)
                .itemView.findViewById(R.id.grid_view_category);
        grid.performItemClick(grid.getChildAt(index), index, index);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor("the product", () -> product.txtProductTitle.length() > 0);
        return product;
    }

    /** The cart the server keeps for the logged-in user, asked through the app's own request. */
    static JSONObject serverCart() throws Exception {
        final Object[] reply = new Object[1];
        HttpRequest.getRequestWithToken(HttpStore.Instance().getCartDetailUrl("gb"), new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = error;
            }
        });
        waitFor("the server's cart", () -> reply[0] != null);
        return ((JSONObject) reply[0]).getJSONObject("cart");
    }

    static void assertShows(Activity activity, String texts) {
        String shown = screen(activity);
        assertTrue(shown, shown.contains(texts));
    }

    @Test
    public void storeTabShowsTheServersCatalogue() throws Exception {
        chooseCountry("gb");
        HomeActivity home = startStore();

        // Banners, the category strip and the first home list, in the country's currency.
        assertShows(home, "Quadcopter Q4 | Longer flights, sharper pictures. | Buy now");
        assertShows(home, "Quadcopters | Handheld | Accessories | Quadcopters | More | Quadcopter Q3 Standard"
                + " | An easy first flight. | GBP £ 429.00 | Quadcopter Q3 Pro");
        assertEquals(View.GONE, home.findViewById(R.id.txt_cart_count).getVisibility());

        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the last rows", () -> screen(home).contains("View all products"));
        assertShows(home, "Handheld | More | Handheld gimbal H1 | Steady video in one hand. | GBP £ 549.00 | View all products");

        // A product opens with the products of its row, which the page offers as "may like".
        list.scrollToPosition(0);
        waitFor("the first rows", () -> screen(home).contains("Quadcopter Q3 Pro"));
        ProductDetailActivity product = openProduct(home, 0, 1);
        assertEquals("q3-pro", product.productSlug);
        ArrayList<ProductModel> row = product.sameCategoryProducts;
        assertEquals(3, row.size());
        assertShows(product, "You may also like | Quadcopter Q3 Standard");
    }
}
