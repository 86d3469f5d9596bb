/*
 * Tests messages on a fly-together event. A signed-up pilot writes a message, an empty one is
 * refused, and the sponsor replies by tapping it. send fills the message screen, waits until
 * posting finishes it, then returns its result to the event screen. A second test closes the
 * message screen at once and checks it is destroyed even though delayed work is still due.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dji.store.R;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyersMessageTest extends TaskTestSupport {

    /** Writes into the message screen the event opened and sends it back to the event. */
    static void send(FlyersViewActivity view, EventMessagePostActivity post, String text) throws Exception {
        ((EditText) post.findViewById(R.id.edit_txt_event_message)).setText(text);
        click(post, R.id.btn_message_send);
        // The screen finishes only after the server accepts the message, so the result is returned
        // only after that.
        until("the message to be sent", post::isFinishing);
        returnResult(view, post);
    }

    /**
     * A pilot who signed up leaves a message on the event (an empty one is refused); the sponsor
     * sees it and replies to it by tapping it, and the reply leads the list.
     */
    @Test
    public void messageAndReplyShowOnTheEvent() throws Exception {
        login("owner.talk@pilots.example", "secret1");
        TaskModel event = postTask("fly_together", "Morning hover practice", 24);
        login("pilot.talk@pilots.example", "secret2");
        FlyersViewActivity view = this.<FlyersViewActivity>openDetail(event.getId(), true).get();
        click(view, R.id.btn_sign_up);
        until("the sign-up to be taken", () -> shown(view, R.id.layout_bottom));
        // Dismisses the dialog shown after signing up so the comment button can be used.
        ShadowDialog.getLatestDialog().dismiss();

        click(view, R.id.btn_comment);
        EventMessagePostActivity post = next(view, EventMessagePostActivity.class).get();
        // An empty message gives the please_input_content toast and the screen stays open.
        click(post, R.id.btn_message_send);
        assertEquals(post.getString(R.string.please_input_content), lastToast());
        assertFalse(post.isFinishing());
        send(view, post, "See you at six");
        until("the message to show", () -> screenOf(view.findViewById(R.id.list_view_participant_comment)).contains("See you at six"));

        // Back as the sponsor, a fresh event screen loads the message from the server.
        login("owner.talk@pilots.example", "secret1");
        FlyersViewActivity owner = this.<FlyersViewActivity>openDetail(event.getId(), true).get();
        ListView messages = (ListView) owner.findViewById(R.id.list_view_participant_comment);
        until("the messages to load", () -> messages.getCount() == 1);
        // Tapping the message opens a reply screen whose hint starts with "Reply to ".
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        EventMessagePostActivity reply = next(owner, EventMessagePostActivity.class).get();
        String hint = ((EditText) reply.findViewById(R.id.edit_txt_event_message)).getHint().toString();
        assertTrue(hint, hint.startsWith("Reply to "));
        send(owner, reply, "Bring spare batteries");
        // The reply leads the list and shows the hint text in front of the reply.
        until("the reply to lead", () -> messages.getCount() == 2 && screenOf(messages.getChildAt(0)).contains(hint + "Bring spare batteries"));
    }

    /** The message screen closed with back at once, before its input row was measured (300 ms). */
    @Test
    public void messageScreenClosedAtOnce() throws Exception {
        // The intent is built directly with task_id 1 and a name, so no event has to exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventMessagePostActivity.class)
                .putExtra("task_id", 1).putExtra("task_name", "Morning hover practice");
        ActivityController<EventMessagePostActivity> post = Robolectric.buildActivity(EventMessagePostActivity.class, intent).setup();
        post.get().onBackPressed();
        assertTrue(post.get().isFinishing());
        post.pause().stop().destroy();
        // The 500 ms exceed the 300 ms after which the input row is measured, so that delayed work
        // runs after the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(post.get().isDestroyed());
    }
}
