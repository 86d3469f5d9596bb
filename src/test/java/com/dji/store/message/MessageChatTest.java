/*
 * Plays a two-user conversation through the app's screens, switching the signed-in user with login
 * before each side acts. Ann sends two messages and deletes the second with a long press; the
 * server's session detail must then hold only the first. Bob finds Ann's message in his message
 * centre, opens the chat from that row and answers with a preset tip. Ann then sees the tip in her
 * centre and in the chat, after her own message. Rows are laid out as her own or the other user's.
 */
package com.dji.store.message;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageChatTest extends MessageTestSupport {

    @Test
    public void twoUsersExchangeMessagesAndEachSeesTheOtherInChatAndCentre() throws Exception {
        // Each id is read while that user is signed in, before the next login switches users.
        int bob = login("chat-bob@example.com", "secret1").getUserId();
        int ann = login("chat-ann@example.com", "secret1").getUserId();

        // Ann signed in last, so this chat is opened from her side, with Bob.
        ActivityController<MessageDetailActivity> annChat = openChat(bob, "chat-bob");
        send(annChat.get(), "Hello Bob");
        // Waiting for the first request to finish keeps the second send from overlapping it.
        until("the send to be confirmed", () -> !requesting(annChat.get()));
        send(annChat.get(), "Wrong chat");
        // Also waits for the text, so the row exists for the long press.
        until("the second send to be confirmed", () -> !requesting(annChat.get()) && screen(annChat.get()).contains("Wrong chat"));
        // A long press on one's own message deletes it, here and on the server.
        row(annChat.get(), "Wrong chat").findViewById(R.id.txt_my_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        until("the delete", () -> !screen(annChat.get()).contains("Wrong chat"));
        // Asks the server directly, as Ann, for the session with Bob; a single entry shows that
        // the delete reached the server.
        JSONArray held = request("GET", HttpDjiPlus.Instance().getSessionDetailUrl(bob, null, 0, 10), null).getJSONArray("data");
        assertEquals(1, held.length());
        assertEquals("Hello Bob", held.getJSONObject(0).getString("content"));
        // Ann's chat is closed before the signed-in user changes.
        close(annChat);

        login("chat-bob@example.com", "secret1");
        ActivityController<MessageCenterActivity> bobCentre = openCentre();
        View row = row(bobCentre.get(), "Hello Bob");
        assertTrue(screenOf(row).contains("chat-ann"));
        row.findViewById(R.id.layout_message).performClick();
        // next builds the activity that the row click started.
        ActivityController<MessageDetailActivity> bobChat = next(bobCentre.get(), MessageDetailActivity.class);
        // The chat opened from the centre is keyed by Ann's user id.
        assertEquals(ann, bobChat.get().getIntent().getIntExtra("user_id", 0));
        until("the chat to load", () -> screen(bobChat.get()).contains("Hello Bob"));
        assertTrue(row(bobChat.get(), "Hello Bob").findViewById(R.id.layout_other).isShown());
        assertFalse(screen(bobChat.get()).contains("Wrong chat"));

        // Bob answers with one of the preset tips.
        bobChat.get().findViewById(R.id.input_tips).performClick();
        // The tip's text is read from resources so the checks below match whatever the preset
        // says.
        String tip = bobChat.get().getString(R.string.message_tips_preset1);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips1).performClick();
        until("the tip to be sent", () -> screen(bobChat.get()).contains(tip) && !requesting(bobChat.get()));
        close(bobChat);

        login("chat-ann@example.com", "secret1");
        ActivityController<MessageCenterActivity> annCentre = openCentre();
        assertTrue(screenOf(row(annCentre.get(), tip)).contains("chat-bob"));
        ActivityController<MessageDetailActivity> again = openChat(bob, "chat-bob");
        String shown = screen(again.get());
        // The earlier message must appear before the reply in the screen text.
        assertTrue(shown, shown.indexOf("Hello Bob") < shown.indexOf(tip));
        assertTrue(row(again.get(), tip).findViewById(R.id.layout_other).isShown());
        // Each side lays out its own messages in layout_my and the other user's in layout_other.
        assertTrue(row(again.get(), "Hello Bob").findViewById(R.id.layout_my).isShown());
    }
}
