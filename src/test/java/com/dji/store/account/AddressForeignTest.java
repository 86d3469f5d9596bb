/*
 * Adds a US shipping address through the app's own screens. It signs in, switches the app's nation
 * to "us", and opens the address list and then the editor. It waits until the states have arrived
 * and every request has been answered, picks a state from the spinner, fills the English fields
 * and submits. The list row and the record the server keeps must both show the chosen state, NY.
 */
package com.dji.store.account;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressForeignTest extends AddressTestSupport {

    @Test
    public void theForeignFormTakesUsStatesFromTheList() throws Exception {
        BaseApplication app = login("address-us@example.com", "secret1");
        // The nation is set before the list opens, so the editor started from it shows the foreign
        // form checked below.
        app.setNation("us");
        AddressListActivity list = openList();
        list.findViewById(R.id.btn_address_add).performClick();
        Intent request = started(list, AddressEditActivity.class);
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, request).setup().get();
        // The nation spinner may report its selection twice, and so ask for the states twice: a late
        // answer would reset the state spinner, so every request is waited for.
        settle("the states", () -> edit.stateList.size() == 3 && pendingRequests().isEmpty());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_foreign).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_china).getVisibility());
        // The free-text state field is hidden, because here the state comes from the spinner.
        assertEquals(View.GONE, edit.findViewById(R.id.edt_address_state).getVisibility());
        ((Spinner) edit.findViewById(R.id.spinner_state)).setSelection(1);
        // The check is by identity: the selection handler must have stored that exact object from
        // stateList.
        settle("the state", () -> edit.selectedState == edit.stateList.get(1));
        type(edit, R.id.edt_first_name, "Ann");
        type(edit, R.id.edt_last_name, "Lee");
        type(edit, R.id.edt_address_english_only, "350 Fifth Avenue");
        type(edit, R.id.edt_address_english_city, "New York");
        type(edit, R.id.edt_phone_number, "2125550100");
        type(edit, R.id.edt_zip_code, "10118");
        edit.findViewById(R.id.btn_submit).performClick();
        finishInto(edit, list, request);

        assertTrue(row(list, 0), row(list, 0).startsWith(" | Ann Lee | 350 Fifth Avenue New York NY United States 10118"));
        // Page 0 of up to five addresses, fetched with the logged-in user's token; this account
        // has only the one just added.
        JSONObject stored = getWithToken(HttpStore.Instance().getShippingAddressListUrl(0, 5))
                .getJSONArray("shipping_addresses").getJSONObject(0);
        assertEquals("NY", stored.getString("state"));
        // The server reports the new address as available.
        assertTrue(stored.getBoolean("available"));
    }
}
