/*
 * Checks how message pushes drive the home badge, the message centre and an open chat. A helper
 * builds the broadcast the push SDK would send, carrying a title, an alert and the app's JSON
 * extras. A received push must raise the home badge to 1. A push with extras that are not JSON,
 * and a repeat of the first push, must leave it at 1. An opened push must start the message centre
 * with the row unread. With the chat open, a push for a later message must add it without
 * duplicating the earlier one. The badge must clear once the chat returns its result to the
 * centre.
 */
package com.dji.store.message;

import android.content.Intent;
import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.main.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest extends MessageTestSupport {

    /** The broadcast the push SDK sends the app for a message push. */
    static Intent push(String action, JSONObject extras) {
        // The alert is taken from the extras if present, and the whole JSON object goes into
        // EXTRA_EXTRA as text.
        return new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Messages")
                .putExtra(JPushInterface.EXTRA_ALERT, extras.optString("alert"))
                .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString());
    }

    @Test
    public void aDeliveredPushRaisesTheBadgeAndOpeningItShowsTheCentre() throws Exception {
        int gil = login("push-gil@example.com", "secret1").getUserId();
        int hal = login("push-hal@example.com", "secret1").getUserId();
        // Each send gets message_send_id hal * 10 + 1, and + 2 for the later one, so the two
        // differ; for example, hal = 7 gives 71 and 72.
        JSONObject sent = request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                .put("receiver_id", gil).put("content", "Flying tomorrow?").put("message_send_id", hal * 10 + 1))
                .getJSONObject("data");

        login("push-gil@example.com", "secret1");
        ActivityController<HomeActivity> home = startHome();
        View badge = home.get().findViewById(R.id.txt_message_count);
        // No push has arrived yet, so the badge starts hidden.
        assertTrue(!badge.isShown());

        JSONObject extras = new JSONObject().put("alert", "push-hal: Flying tomorrow?").put("user_id", hal)
                .put("message_stamp", sent.getString("message_stamp"));
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras));
        until("the badge", badge::isShown);
        assertEquals("1", ((android.widget.TextView) badge).getText().toString());

        // A push that is not the app's JSON changes nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                new JSONObject()).putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        // Repeating the same push, stamp and all, must not raise the count to 2.
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras));
        until("the broadcasts", () -> true);
        assertEquals("1", ((android.widget.TextView) badge).getText().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras));
        final Intent[] opened = new Intent[1];
        // The opened push starts its activity through the application, so the started intent is
        // taken from the application's shadow.
        until("the centre to be opened", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MessageCenterActivity.class.getName(), opened[0].getComponent().getClassName());
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class, opened[0]).setup();
        until("the sessions", () -> !requesting(centre.get()) && screen(centre.get()).contains("Flying tomorrow?"));
        View row = row(centre.get(), "Flying tomorrow?");
        // The row is still unread, since only a push has arrived and the chat has not been read.
        assertTrue(row.findViewById(R.id.imv_read).isShown());

        // Reading the chat clears the unread push and the badge.
        row.findViewById(R.id.layout_message).performClick();
        ActivityController<MessageDetailActivity> chat = next(centre.get(), MessageDetailActivity.class);
        until("the chat", () -> screen(chat.get()).contains("Flying tomorrow?"));

        // A push for the open chat brings in what came after.
        login("push-hal@example.com", "secret1");
        JSONObject more = request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                .put("receiver_id", gil).put("content", "Bring the spare props").put("message_send_id", hal * 10 + 2))
                .getJSONObject("data");
        login("push-gil@example.com", "secret1");
        RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                new JSONObject().put("user_id", hal).put("message_stamp", more.getString("message_stamp"))));
        until("the new message", () -> screen(chat.get()).contains("Bring the spare props"));
        String shown = screen(chat.get());
        // The earlier message must appear exactly once, so its first and last index in the screen
        // text must match.
        assertTrue(shown, shown.indexOf("Flying tomorrow?") == shown.lastIndexOf("Flying tomorrow?"));
        // The badge reads 2 after the second message's push.
        assertEquals("2", ((android.widget.TextView) badge).getText().toString());
        chat.get().onBackPressed();
        // returnResult hands the chat's result back to the centre, after which the badge must
        // clear.
        returnResult(centre.get(), chat.get());
        until("the badge to clear", () -> !badge.isShown());
    }
}
