/*
 * Drives the task detail and response screens as three users in turn to check what the app refuses
 * before anything reaches the server. The owner posts a teaching task. A user with no verified
 * phone is sent to phone verification. A user who registered a phone is kept on the response
 * screen when the message is blank. WANG's star rating on a seed task is turned down at zero stars
 * and accepted at five.
 */
package com.dji.store.task;

import android.widget.EditText;

import com.dji.store.R;
import com.dji.store.account.UserAuthEnPhoneActivity;
import com.dji.store.account.UserAuthPhoneActivity;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest extends TaskTestSupport {

    /**
     * Responding needs a verified phone and a message; a rating needs stars and is given once.
     */
    @Test
    public void respondingAndRatingRefuseWhatIsMissing() throws Exception {
        login("owner.rules@pilots.example", "secret1");
        // The task starts 24 hours from now, lasts two hours and pays cash.
        TaskModel task = postTask("teaching", "Teach night flying", 24);

        login("nophone.rules@pilots.example", "secret3");
        TaskViewActivity noPhone = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        click(noPhone, R.id.btn_post_task);
        // Which verification screen opens depends on the application's isChina, so the expected
        // class is chosen the same way.
        Class<?> verify = noPhone.getBaseApplication().isChina() ? UserAuthPhoneActivity.class : UserAuthEnPhoneActivity.class;
        assertEquals(verify.getName(), shadowOf(noPhone).getNextStartedActivity().getComponent().getClassName());

        // loginWithPhone registers the number with the code the server texted, so this user passes
        // the phone check.
        loginWithPhone("13900000003", "secret4");
        TaskViewActivity pilot = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        click(pilot, R.id.btn_post_task);
        TaskResponseActivity response = next(pilot, TaskResponseActivity.class).get();
        ((EditText) response.findViewById(R.id.edit_txt_task_response_message)).setText("   ");
        click(response, R.id.btn_next);
        assertEquals(response.getString(R.string.task_message_reminder), lastToast());
        assertFalse(response.isFinishing());
        // The server holds no candidate, so nothing was sent.
        assertTrue(detail(task.getId()).getCandidates().isEmpty());

        logIn(WANG, "pilot123");
        TaskModel film = seedTask("Bay sunset aerial film");
        TaskViewActivity view = this.<TaskViewActivity>openDetail(film.getId(), false).get();
        // Zero stars must be refused with a toast, and no comment section appears.
        TaskCommentTest.comment(view, 0, "No stars");
        assertEquals("Please rate from 1 to 5 stars", lastToast());
        assertFalse(shown(view, R.id.layout_participant_comment));
        TaskCommentTest.comment(view, 5, "Clear brief, paid on time.");
        until("the comment to show", () -> shown(view, R.id.layout_participant_comment));
        assertTrue(screenOf(view.findViewById(R.id.list_view_participant_comment)).contains("Clear brief, paid on time."));
        assertEquals(view.getString(R.string.task_done), text(view, R.id.btn_post_task));
        // The server's copy of the seed task must hold the five-star comment under "Wang".
        assertEquals("Clear brief, paid on time.", TaskCommentTest.commentBy("Wang", detail(film.getId())).getContent());
    }
}
