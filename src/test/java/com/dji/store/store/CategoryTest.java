/*
 * Walks the store's category screens with the country set to gb. The path runs from the Store
 * tab's header icon to the grid of top-level categories, then from a grid cell to the category's
 * detail, where sub-categories are expandable groups. From there a product row opens the product
 * page. The second test opens the detail directly with a slug the server does not know, and checks
 * that its message is toasted and no groups are shown.
 */
package com.dji.store.store;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dji.store.AppTestSupport;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.dji.store.store.StoreTabTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends AppTestSupport {

    @Test
    public void aCategoryOpensItsGroupsAndProducts() throws Exception {
        StoreTabTest.chooseCountry("gb");
        HomeActivity home = StoreTabTest.startStore();

        // The Store tab's category icon opens the grid of top-level categories.
        StoreTabTest.storeTab(home).header.getmLeft().performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        waitFor("the categories", () -> screen(categories).contains("Accessories"));
        assertShows(categories, "Categories | Quadcopters | Handheld | Accessories");

        GridView grid = (GridView) categories.findViewById(com.dji.store.R.id.grid_view);
        // performItemClick takes the child view, its position and its id; position 2 is
        // Accessories, the third cell, and the started intent carries its slug.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        intent = shadowOf(categories).getNextStartedActivity();
        assertEquals("accessories", intent.getStringExtra("category_slug"));

        // Its sub-categories are the groups; the first one is open.
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        waitFor("the groups", () -> screen(detail).contains("Propellers"));
        assertShows(detail, "Store | Batteries | Flight battery Q | For the Q3 series. | GBP £ 129.00 | Propellers");
        // The second group's product is absent from the screen because only the first group is
        // expanded.
        assertFalse(screen(detail).contains("Propellers Q (4 pairs)"));

        ExpandableListView list = detail.getExpandableListView();
        // Position 0 is the Batteries group header, so position 1 is the first product row under
        // it, the battery.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("q-battery", intent.getStringExtra("product_slug"));
        ArrayList<?> group = (ArrayList<?>) intent.getSerializableExtra("product_same_category");
        assertEquals("q-battery", ((ProductModel) group.get(0)).getSlug());
        // The same-category extra holds one product, the clicked battery itself.
        assertEquals(1, group.size());
    }

    @Test
    public void anUnknownCategoryShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_slug", "gimbals");
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        // loading turning false marks the reply as handled, whether it succeeded or not.
        waitFor("the reply", () -> !detail.loading);
        assertEquals("No such category: gimbals", ShadowToast.getTextOfLatestToast());
        // A group count of 0 shows the failed reply left the adapter empty.
        assertEquals(0, detail.getExpandableListView().getExpandableListAdapter().getGroupCount());
    }
}
