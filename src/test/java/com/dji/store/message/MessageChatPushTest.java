/*
 * Sets up a chat in which jon has sent ivy two notes, then shows that a push after a failed send
 * fetches only what is new. Each login switches the current session, so the order of the login
 * calls decides which user each request and screen acts as. Ending ivy's session on the server
 * makes her send fail. Jon then posts a third note, and a notification broadcast carrying its
 * stamp makes ivy's open chat fetch what came after it.
 */
package com.dji.store.message;

import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageChatPushTest extends MessageTestSupport {

    @Test
    public void aPushAfterAFailedSendBringsInOnlyTheNewMessage() throws Exception {
        int ivy = login("chatpush-ivy@example.com", "secret1").getUserId();
        int jon = login("chatpush-jon@example.com", "secret1").getUserId();
        // message_send_id is derived from the sender: for jon 7 the notes get 71 and 72.
        for (int i = 1; i <= 2; i++) {
            request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                    .put("receiver_id", ivy).put("content", "Note " + i).put("message_send_id", jon * 10 + i));
        }
        login("chatpush-ivy@example.com", "secret1");
        ActivityController<MessageDetailActivity> chat = openChat(jon, "chatpush-jon");
        RecyclerView list = (RecyclerView) chat.get().findViewById(R.id.recycler_list);
        // The adapter holds three items once the chat opens.
        assertEquals(3, list.getAdapter().getItemCount());

        // The session ends on the server: the send fails and its row, the newest, has no server id.
        request("DELETE", HttpDjiPlus.Instance().getLogOutUrl(), null);
        send(chat.get(), "Are you there?");
        // Polls until the failed mark shows on the unsent row.
        until("the send to fail", () -> !shown(chat.get(), R.id.imv_send_failed).isEmpty());

        // A push for the chat brings in the one message that came after, and nothing held again.
        login("chatpush-jon@example.com", "secret1");
        JSONObject more = request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                .put("receiver_id", ivy).put("content", "Note 3").put("message_send_id", jon * 10 + 3))
                .getJSONObject("data");
        login("chatpush-ivy@example.com", "secret1");
        RuntimeEnvironment.getApplication().sendBroadcast(MessagePushTest.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                new JSONObject().put("user_id", jon).put("message_stamp", more.getString("message_stamp"))));
        // Also waits for no pending requests, so the count has settled before the assert.
        until("the new message", () -> list.getAdapter().getItemCount() > 4 && pendingRequests().isEmpty());
        // The three opening items, the failed row and Note 3 make five, so nothing was added
        // twice.
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
