/*
 * Runs the apply-and-choose round trip between two accounts on one task. The owner posts it, a
 * second account responds with a message, and the response screen finishes and opens the message
 * detail; fed back to the task detail, it reloads to "waiting for choose participant". The owner
 * logs back in, sees one applicant, picks them in the choose screen, and the detail then shows the
 * participant section with their phone. Last, the participant sees a countdown on the main button,
 * which has no click listener. Each step only holds for the account logged in just before it.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dji.store.R;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskApplyTest extends TaskTestSupport {

    /**
     * A pilot responds to another's task; the sponsor sees the applicant, chooses them, and then
     * both see the task under way with the pilot as its participant.
     */
    @Test
    public void applicantIsChosenAndSeesTheConfirmedStatus() throws Exception {
        login("owner.apply@pilots.example", "secret1");
        TaskModel task = postTask("aerial_film", "Film the harbour", 48);

        loginWithPhone("13900000001", "secret2");
        ActivityController<TaskViewActivity> detail = openDetail(task.getId(), false);
        TaskViewActivity pilotView = detail.get();
        // A user who is not the task's owner and has not applied is offered "accept" on the main
        // button.
        assertEquals(pilotView.getString(R.string.accept_task), text(pilotView, R.id.btn_post_task));
        click(pilotView, R.id.btn_post_task);

        TaskResponseActivity response = next(pilotView, TaskResponseActivity.class).get();
        ((EditText) response.findViewById(R.id.edit_txt_task_response_message)).setText("I fly a Q4 and film weddings.");
        click(response, R.id.btn_next);
        // Sending the response finishes this screen, which then starts the message detail checked
        // next.
        until("the response to be sent", response::isFinishing);
        assertEquals(MessageDetailActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(response).getNextStartedActivity().getComponent().getClassName());
        // Handing the result back makes the detail reload and show that the applicant now waits to
        // be chosen.
        returnResult(pilotView, response);
        until("the detail to reload", () -> pilotView.getString(R.string.waiting_for_choose_participant)
                .equals(text(pilotView, R.id.btn_post_task)));

        login("owner.apply@pilots.example", "secret1");
        TaskViewActivity ownerView = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        assertTrue(shown(ownerView, R.id.grid_view_applicant_avatar));
        // The count string is formatted with 1, the single response sent above.
        assertEquals(ownerView.getString(R.string.applicant_count, 1), text(ownerView, R.id.txt_applicant));
        assertEquals(ownerView.getString(R.string.choose_applicant), text(ownerView, R.id.btn_post_task));
        click(ownerView, R.id.btn_post_task);

        ChooseParticipantActivity choose = next(ownerView, ChooseParticipantActivity.class).get();
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recycler_list);
        // One child, for the one applicant; their message is shown in the row.
        until("the applicants to show", () -> list.getChildCount() == 1);
        assertTrue(screenOf(list).contains("I fly a Q4 and film weddings."));
        // The row must be selected before OK, or there is no participant to confirm.
        list.getChildAt(0).performClick();
        click(choose, R.id.btn_ok);
        until("the choice to be confirmed", choose::isFinishing);
        returnResult(ownerView, choose);
        until("the participant to show", () -> shown(ownerView, R.id.layout_single_participant));
        // Once a participant is chosen, the applicant section gives way to the single-participant
        // one.
        assertFalse(shown(ownerView, R.id.layout_applicant));
        assertEquals("13900000001", text(ownerView, R.id.txt_participant_phone));

        logIn("13900000001", "secret2");
        TaskViewActivity participantView = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        String button = text(participantView, R.id.btn_post_task);
        // Posted with 48 as its last argument, the task now starts a little under two days away,
        // so the whole hours read as 1 d 23 h.
        assertTrue(button, button.startsWith("Starts in 1 d 23 h"));
        // For the participant the button is only a countdown label and cannot be clicked.
        assertFalse(participantView.findViewById(R.id.btn_post_task).hasOnClickListeners());
    }
}
