package com.dji.store.message;

import android.view.View;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;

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
public class MessageChatTest extends MessageTestSupport {

    @Test
    public void twoUsersExchangeMessagesAndEachSeesTheOtherInChatAndCentre() throws Exception {
        int bob = login("chat-bob@example.com", "secret1").getUserId();
        int ann = login("chat-ann@example.com", "secret1").getUserId();

        ActivityController<MessageDetailActivity> annChat = openChat(bob, "chat-bob");
        send(annChat.get(), "Hello Bob");
        until("the send to be confirmed", () -> !requesting(annChat.get()));
        assertTrue(screen(annChat.get()).contains("Hello Bob"));
        annChat.pause().stop().destroy();

        login("chat-bob@example.com", "secret1");
        ActivityController<MessageCenterActivity> bobCentre = openCentre();
        View row = row(bobCentre.get(), "Hello Bob");
        assertTrue(screenOf(row).contains("chat-ann"));
        assertTrue(row.findViewById(R.id.imv_read).isShown());

        row.findViewById(R.id.layout_message).performClick();
        ActivityController<MessageDetailActivity> bobChat = next(bobCentre.get(), MessageDetailActivity.class);
        assertEquals(ann, bobChat.get().getIntent().getIntExtra("user_id", 0));
        until("the chat to load", () -> screen(bobChat.get()).contains("Hello Bob"));
        assertTrue(row(bobChat.get(), "Hello Bob").findViewById(R.id.layout_other).isShown());
        send(bobChat.get(), "Hi Ann");
        until("the reply to be confirmed", () -> !requesting(bobChat.get()));
        bobChat.get().onBackPressed();
        bobChat.pause().stop().destroy();

        login("chat-ann@example.com", "secret1");
        ActivityController<MessageCenterActivity> annCentre = openCentre();
        assertTrue(screenOf(row(annCentre.get(), "Hi Ann")).contains("chat-bob"));
        ActivityController<MessageDetailActivity> again = openChat(bob, "chat-bob");
        String shown = screen(again.get());
        assertTrue(shown, shown.indexOf("Hello Bob") < shown.indexOf("Hi Ann"));
        assertTrue(row(again.get(), "Hi Ann").findViewById(R.id.layout_other).isShown());
    }

    @Test
    public void aBlankMessageIsRefusedAndNothingIsSent() throws Exception {
        int cat = login("blank-cat@example.com", "secret1").getUserId();
        login("blank-dan@example.com", "secret1");
        ActivityController<MessageDetailActivity> chat = openChat(cat, "blank-cat");

        send(chat.get(), "   ");
        assertEquals(chat.get().getString(R.string.nearby_send_message_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((com.rockerhieu.emojicon.input.InputLayout) chat.get().findViewById(R.id.input_view)).getInputContent());
        JSONObject page = request("GET", HttpDjiPlus.Instance().getSessionDetailUrl(cat, null, 0, 10), null);
        assertEquals(0, page.getJSONArray("data").length());

        // Empty input keeps send disabled; the server refuses an empty message as well.
        ((com.rockerhieu.emojicon.input.InputLayout) chat.get().findViewById(R.id.input_view)).getEditText().setText("");
        assertFalse(chat.get().findViewById(R.id.input_send).isEnabled());
        JSONObject reply = request("POST", HttpDjiPlus.Instance().getMessageSendUrl(),
                new JSONObject().put("receiver_id", cat).put("content", " ").put("message_send_id", 1));
        assertFalse(reply.getBoolean("success"));
    }
}
