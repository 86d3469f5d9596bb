/*
 * Rates the other side of a finished task through the comment dialog and checks where the rating
 * ends up. `comment` clicks the detail's main button, fills the stars and text in the dialog, and
 * waits until both the dialog and the wait dialog are gone. `commentBy` scans a task model's
 * comments for one commenter and fails on a second match. The test seeds a finished task as its
 * sponsor, rates the participant, then checks the detail's sponsor-comment section and the stored
 * comment with its target and stars.
 */
package com.dji.store.task;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dji.store.R;
import com.dji.store.model.CommentModel;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskCommentTest extends TaskTestSupport {

    /** Rates the other side of a finished task in the comment dialog: 0 to 5 stars and a text. */
    static void comment(TaskViewActivity view, float stars, String text) throws Exception {
        // Precondition: the button offers "comment" only while the task waits for this user's
        // rating; any other state fails here.
        assertEquals(view.getString(R.string.comment), text(view, R.id.btn_post_task));
        click(view, R.id.btn_post_task);
        // The newest dialog is the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.edit_txt_comment)).setText(text);
        dialog.findViewById(R.id.btn_comment_done).performClick();
        // Waiting for the wait dialog too means the request has finished before callers read the
        // detail or the stored task.
        until("the comment to be sent", () -> !dialog.isShowing() && !view.isWaitDialogShowing());
    }

    /** The one comment this user left on the task. */
    static CommentModel commentBy(String nickname, TaskModel task) {
        // Stays null if the user left no comment; callers then get null back.
        CommentModel found = null;
        for (CommentModel comment : task.getComments()) {
            if (nickname.equals(comment.getCommenter().getNickname())) {
                // A second comment by the same nickname fails here, so duplicates can't pass
                // unseen.
                assertEquals(null, found);
                found = comment;
            }
        }
        return found;
    }

    /** The sponsor of a finished task rates its participant; the comment and its stars show on the task. */
    @Test
    public void sponsorsRatingShowsOnTheTask() throws Exception {
        logIn(LIN, "sponsor1");
        TaskModel task = seedTask("Bay sunset aerial film");
        TaskViewActivity view = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        // The seeded task already has Wang as its single participant, the one rated below.
        assertTrue(screenOf(view.findViewById(R.id.layout_single_participant)).contains("Wang"));

        comment(view, 4, "Steady hands, great shots.");
        until("the comment to show", () -> shown(view, R.id.layout_sponsor_comment));
        assertEquals("Steady hands, great shots.", text(view, R.id.txt_sponsor_comment));
        assertEquals(4f, ((RatingBar) view.findViewById(R.id.sponsor_rating_bar)).getRating(), 0f);
        // Once the sponsor has rated, the button shows the task as done and offers no more rating.
        assertEquals(view.getString(R.string.task_done), text(view, R.id.btn_post_task));

        // The stored comment must name the participant as its target and keep the 4 stars.
        CommentModel held = commentBy("Lin", detail(task.getId()));
        assertEquals("Wang", held.getComment_to().getNickname());
        assertEquals(4f, held.getSatisfaction_level(), 0f);
    }
}
