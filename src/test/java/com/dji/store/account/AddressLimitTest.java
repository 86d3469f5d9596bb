/*
 * Checks the five-address limit through both the server and the list screen. Five addresses are
 * created directly, and a sixth is refused with the server's message. The list then shows five
 * rows, and its add button gives the limit toast without starting the editor. Deleting the second
 * row through its confirm dialog leaves four on screen and four on the server, after which the add
 * button opens the editor again.
 */
package com.dji.store.account;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dji.store.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressLimitTest extends AddressTestSupport {

    @Test
    public void aSixthIsRefusedAndDeleteRemovesOne() throws Exception {
        login("address-limit@example.com", "secret1");
        for (int i = 1; i <= 5; i++) {
            // Each of the five creations must succeed before the limit is tested.
            assertTrue(create(address("cn", "广东省", "Name " + i)).getBoolean("success"));
        }
        JSONObject sixth = create(address("cn", "广东省", "Name 6"));
        assertEquals("You can keep at most 5 addresses", sixth.getJSONObject("error").getString("message"));

        AddressListActivity list = openList();
        assertEquals(5, rows(list).getAdapter().getItemCount());
        list.findViewById(R.id.btn_address_add_bottom).performClick();
        // The toast, and no new activity, shows that the screen enforces the limit itself rather
        // than opening the editor.
        assertEquals(list.getString(R.string.address_max_tips), lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Row 1 holds "Name 2"; the check below proves that the row deleted was the one tapped.
        rows(list).getChildAt(1).findViewById(R.id.txt_address_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.dialog_delete_address), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list counts as updated only once its adapter holds four rows.
        waitFor("the delete", () -> rows(list).getAdapter().getItemCount() == 4);
        assertEquals(list.getString(R.string.address_delete_success), lastToast());
        assertFalse(row(list, 1).contains("Name 2"));
        assertEquals(4, stored());

        // With four there is room again.
        list.findViewById(R.id.btn_address_add_bottom).performClick();
        started(list, AddressEditActivity.class);
    }
}
