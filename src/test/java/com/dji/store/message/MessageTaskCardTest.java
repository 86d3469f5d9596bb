/*
 * Checks the task card that a task application brings into a chat. A sponsor posts a task and a
 * second user applies through the apply URL. The apply response's data is parsed into a TaskModel
 * and passed, with the apply type and the message, to MessageDetailActivity. The applicant's sent
 * row must show the task title. The sponsor, opening the chat from the centre, must see the card
 * with the applicant's name, the title and the message. Tapping the title must start
 * TaskViewActivity for that task.
 */
package com.dji.store.message;

import android.content.Intent;
import android.view.View;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.TaskModel;
import com.dji.store.task.TaskViewActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTaskCardTest extends MessageTestSupport {

    @Test
    public void anApplicationOpensAChatWhoseTaskCardTheSponsorSees() throws Exception {
        // Kim is the sponsor, and her id is the chat partner passed in the applicant's intent.
        int kim = login("card-kim@example.com", "secret1").getUserId();
        int task = postTask("Roof inspection");
        login("card-lee@example.com", "secret1");
        JSONObject applied = request("PUT", HttpDjiPlus.Instance().getHttpPre() + "events/" + task + "/apply",
                new JSONObject().put("id", task).put("message", "I can fly it")
                        .put("start_at", "2030-05-01 08:00").put("end_at", "2030-05-01 12:00"));

        // The chat as the response screen opens it after a successful application.
        TaskModel entity = new Gson().fromJson(applied.getJSONObject("data").toString(), TaskModel.class);
        // With task_im_type set to apply and a task_response_message, the chat sends the
        // application message itself once started.
        Intent intent = new Intent().putExtra("task_im_type", "apply").putExtra("task_entity", entity)
                .putExtra("user_name", entity.getUser().getUserName()).putExtra("user_store", false)
                .putExtra("user_id", kim).putExtra("task_response_message", "I can fly it");
        ActivityController<MessageDetailActivity> chat = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup();
        until("the application message to be sent", () -> screen(chat.get()).contains("I can fly it") && !requesting(chat.get()));
        // The sender's own row draws the task card as soon as it is sent.
        assertTrue(screenOf(row(chat.get(), "I can fly it")).contains("Roof inspection"));
        close(chat);

        login("card-kim@example.com", "secret1");
        ActivityController<MessageCenterActivity> centre = openCentre();
        row(centre.get(), "I can fly it").findViewById(R.id.layout_message).performClick();
        ActivityController<MessageDetailActivity> sponsor = next(centre.get(), MessageDetailActivity.class);
        // The card's heading is the tips5 string formatted with the applicant's name, and the row
        // is located by it.
        String applies = sponsor.get().getString(R.string.nearby_message_task_tips5, "card-lee");
        until("the task card", () -> screen(sponsor.get()).contains(applies));
        View row = row(sponsor.get(), applies);
        assertTrue(screenOf(row).contains("Roof inspection") && screenOf(row).contains("I can fly it"));

        // Tapping the title must start the task view carrying the task's id as task_id; 0 is only
        // the fallback read when the extra is absent.
        row.findViewById(R.id.txt_task_title).performClick();
        Intent detail = shadowOf(sponsor.get()).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(task, detail.getIntExtra("task_id", 0));
    }
}
