/*
 * Checks that the address list, opened to pick an order's address for one nation, refuses an
 * address from another country and returns one from that nation. After login, two addresses are
 * made on the server. The list is started with the extras an order screen sends. Each row click is
 * then checked: either an error toast with the list left open, or a finished list whose RESULT_OK
 * intent carries the chosen address.
 */
package com.dji.store.account;

import android.app.Activity;
import android.content.Intent;

import com.dji.store.R;
import com.dji.store.model.AddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressOrderTest extends AddressTestSupport {

    @Test
    public void anOrderSelectsAnAddressOfItsCountry() throws Exception {
        login("address-order@example.com", "secret1");
        create(address("us", "NY", "Ann"));
        create(address("cn", "北京市", "王五"));
        // As store/OrderCreateActivity opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("address_from", 2).putExtra("address_nation", "cn");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        // Waits for an adapter holding exactly two items, one per address created above; clicking
        // earlier would find no child row.
        waitFor("the address list", () -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == 2);

        // The first row has to be the address outside the requested nation: its click only shows
        // the error toast and the list stays open.
        rows(list).getChildAt(0).findViewById(R.id.layout_address).performClick();
        assertEquals(list.getString(R.string.address_select_error_tips), lastToast());
        assertFalse(list.isFinishing());

        rows(list).getChildAt(1).findViewById(R.id.layout_address).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The result extra is a serialized AddressModel, and its country text reads China for the
        // cn address.
        AddressModel chosen = (AddressModel) shadowOf(list).getResultIntent().getSerializableExtra("address_data");
        assertEquals("王五", chosen.getFirst_name());
        assertEquals("China", chosen.getCountry_text());
    }
}
