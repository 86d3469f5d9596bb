/*
 * Checks the rules for sending chat text. An empty input leaves send disabled, spaces alone are
 * refused with a toast and cleared, and the server also rejects a blank message. After the server
 * session is logged out, a send fails and shows a failed marker. Once the user logs in again,
 * tapping the marker and confirming resends it, and the server must then hold exactly that one
 * message.
 */
package com.dji.store.message;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.rockerhieu.emojicon.input.InputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageSendRulesTest extends MessageTestSupport {

    @Test
    public void aBlankMessageIsRefusedAndAFailedOneCanBeResent() throws Exception {
        int cat = login("rules-cat@example.com", "secret1").getUserId();
        login("rules-dan@example.com", "secret1");
        ActivityController<MessageDetailActivity> chat = openChat(cat, "rules-cat");
        InputLayout input = (InputLayout) chat.get().findViewById(R.id.input_view);

        // Nothing typed: send stays off. Only spaces: the app refuses, and so does the server.
        assertFalse(chat.get().findViewById(R.id.input_send).isEnabled());
        send(chat.get(), "   ");
        assertEquals(chat.get().getString(R.string.nearby_send_message_tips), ShadowToast.getTextOfLatestToast());
        // The refused spaces are cleared from the input.
        assertEquals("", input.getInputContent());
        assertFalse(request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                .put("receiver_id", cat).put("content", " ").put("message_send_id", 1)).getBoolean("success"));

        // The session ends on the server: the send fails and the row offers a resend.
        request("DELETE", HttpDjiPlus.Instance().getLogOutUrl(), null);
        // The chat screen is still open after the logout, so this send is attempted and fails on
        // the server.
        send(chat.get(), "Are you there?");
        until("the send to fail", () -> !shown(chat.get(), R.id.imv_send_failed).isEmpty());

        // After logging in again the resend goes through, once.
        login("rules-dan@example.com", "secret1");
        shown(chat.get(), R.id.imv_send_failed).get(0).performClick();
        // The resend asks for confirmation first.
        confirm();
        until("the resend", () -> shown(chat.get(), R.id.imv_send_failed).isEmpty() && !requesting(chat.get()));
        JSONArray held = request("GET", HttpDjiPlus.Instance().getSessionDetailUrl(cat, null, 0, 10), null).getJSONArray("data");
        // One message only: the failed send stored nothing on the server, and the resend went
        // through once.
        assertEquals(1, held.length());
        assertEquals("Are you there?", held.getJSONObject(0).getString("content"));
        assertTrue(screen(chat.get()).contains("Are you there?"));
    }
}
