/*
 * Adds two Chinese addresses from the list, one from the top add button and one from the bottom
 * one, then edits the first. The editor receives the address under "address_data" and shows its
 * detail. The test waits until the street selection has been restored, changes the detail and
 * submits. The edited row must read exactly as expected, and a freshly opened list must show what
 * the server now stores.
 */
package com.dji.store.account;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.model.AddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressListTest extends AddressTestSupport {

    @Test
    public void addTwoAndEditOneShowsBoth() throws Exception {
        login("address-add@example.com", "secret1");
        AddressListActivity list = openList();
        // Each call passes the button to tap, the row the address should land in, the street, the
        // name and the detail text.
        addChinese(list, R.id.btn_address_add, 0, "南头街道", "张三", "科技园 1 号");
        addChinese(list, R.id.btn_address_add_bottom, 1, "建外街道", "李四", "建国路 8 号");
        assertEquals(2, rows(list).getAdapter().getItemCount());

        // The first row's edit link opens the editor with that address.
        rows(list).getChildAt(0).findViewById(R.id.txt_address_edit).performClick();
        Intent request = started(list, AddressEditActivity.class);
        assertEquals("张三", ((AddressModel) request.getSerializableExtra("address_data")).getFirst_name());
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, request).setup().get();
        assertEquals("科技园 1 号", text(edit, R.id.edt_address_detail));
        // The street must be restored with a non-empty id before the detail is changed and the
        // form submitted.
        settle("the streets", () -> edit.selectedStreet != null && !edit.selectedStreet.getId().isEmpty());
        type(edit, R.id.edt_address_detail, "科技园 2 号");
        edit.findViewById(R.id.btn_submit).performClick();
        finishInto(edit, list, request);

        rows(list);
        System.out.println("Screen: " + screen(list));
        // An exact match, so any change in the order or content of the row's shown texts fails
        // here.
        assertTrue(row(list, 0), row(list, 0).equals(" | 张三 | 科技园 2 号 南头街道 南山区 深圳市 广东省 China 518000 | 13800138000 | Edit | Delete"));
        assertTrue(row(list, 1), row(list, 1).startsWith(" | 李四 | 建国路 8 号 建外街道 朝阳区 北京市 北京市 China 518000"));

        // Opened again, the list is what the server keeps.
        AddressListActivity again = openList();
        assertEquals(2, rows(again).getAdapter().getItemCount());
        assertTrue(row(again, 0), row(again, 0).contains("科技园 2 号"));
    }
}
