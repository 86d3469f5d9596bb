/*
 * Cancels a task as its sponsor: the task is posted, its detail opened, and the cancel item is
 * picked from the menu dialog, then confirmed in an alert, and a reason is entered on the feedback
 * screen. Once that screen finishes and its result reaches the detail, the main button reads
 * "canceled" and has no click listener, and the task fetched again with `detail` has status
 * "canceled".
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dji.store.R;
import com.dji.store.account.UserFeedbackActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TaskCancelTest extends TaskTestSupport {

    /** The sponsor cancels from the menu with a reason; the task then shows as canceled. */
    @Test
    public void sponsorCancelsAndTheTaskShowsCanceled() throws Exception {
        login("owner.cancel@pilots.example", "secret1");
        TaskModel task = postTask("learning", "Learn panorama shots", 30);
        TaskViewActivity view = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        // With no applicant yet, the sponsor's button waits for applicants; the cancel path starts
        // from this state.
        assertEquals(view.getString(R.string.waiting_for_applicant), text(view, R.id.btn_post_task));

        click(view, R.id.imv_menu);
        // The menu opens as a dialog; clicking its cancel item opens the confirmation alert, which
        // is the newest dialog on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel_task).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserFeedbackActivity reason = next(view, UserFeedbackActivity.class).get();
        ((EditText) reason.findViewById(R.id.edt_content)).setText("The weather turned bad");
        ((Header) reason.findViewById(R.id.header)).getmRight().performClick();
        // The header's right action sends the cancel with the typed reason, and the screen
        // finishes once the request is done.
        until("the cancel to be sent", reason::isFinishing);
        // Returning the result makes the detail reload the task's new state.
        returnResult(view, reason);

        until("the task to show canceled", () -> view.getString(R.string.task_canceled).equals(text(view, R.id.btn_post_task)));
        assertFalse(view.findViewById(R.id.btn_post_task).hasOnClickListeners());
        // Read again from the server side, so it checks the stored status and not only the screen.
        assertEquals("canceled", detail(task.getId()).getStatus());
    }
}
