package com.dji.store.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.dji.store.R;
import com.dji.store.common.HttpStore;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The address screens as the wallet opens them, and addresses made on the server directly. */
abstract class AddressTestSupport extends WalletTestSupport {

    /** The wallet screen as the My tab opens it, then its address row. */
    static AddressListActivity openList() throws Exception {
        UserStoreActivity store = Robolectric.buildActivity(UserStoreActivity.class).setup().get();
        store.findViewById(R.id.layout_shipping_address).performClick();
        AddressListActivity list = open(store, AddressListActivity.class);
        waitFor("the address list", () -> !list.isWaitDialogShowing());
        return list;
    }

    /** The list laid out tall enough to hold every row. */
    static RecyclerView rows(Activity list) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_view_my_address);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    static String row(Activity list, int index) {
        return texts(rows(list).getChildAt(index));
    }

    /**
     * Fills the China form of an editor the list started: the province at that index, then the
     * first city, district and street, which should be the street given.
     */
    static void addChinese(AddressListActivity list, int addButton, int province, String street, String name, String detail) throws Exception {
        list.findViewById(addButton).performClick();
        Intent request = started(list, AddressEditActivity.class);
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, request).setup().get();
        settle("the provinces", () -> edit.stateList.size() > 1);
        // The first province's cities, districts and streets load first; a pick made before they
        // are in would race with their replies.
        settle("the first streets", () -> edit.selectedStreet != null && !edit.selectedStreet.getId().isEmpty());
        ((Spinner) edit.findViewById(R.id.spinner_province)).setSelection(province);
        settle("the streets", () -> edit.selectedStreet != null && street.equals(edit.selectedStreet.getText()));
        type(edit, R.id.edt_user_name, name);
        type(edit, R.id.edt_address_detail, detail);
        type(edit, R.id.edt_phone_number, "13800138000");
        type(edit, R.id.edt_zip_code, "518000");
        edit.findViewById(R.id.btn_submit).performClick();
        finishInto(edit, list, request);
    }

    static JSONObject address(String country, String state, String name) throws Exception {
        return new JSONObject().put("country", country).put("state", state).put("city", "City").put("first_name", name)
                .put("address", "1 Main St").put("phone", "5550100").put("zip_code", "10001");
    }

    /** POST shipping_addresses with the logged-in user's token. */
    static JSONObject create(JSONObject address) throws Exception {
        return postWithToken(HttpStore.Instance().getShippingAddressAddUrl(), address);
    }

    static int stored() throws Exception {
        return getWithToken(HttpStore.Instance().getShippingAddressListUrl(0, 5)).getJSONArray("shipping_addresses").length();
    }
}
