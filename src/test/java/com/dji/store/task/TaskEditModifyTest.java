/*
 * Edits a posted task from its detail: the menu dialog's modify item, then a confirmation alert,
 * opens the editor filled in from the task. The first test renames the task and checks that start,
 * reward and description are kept. The second turns a negotiable reward into a fixed 150 and
 * checks that screen and stored task use the same currency symbol. In each, Next asks for
 * confirmation, the editor finishes once the change is sent, and `detail` re-reads the task for
 * the checks.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskEditModifyTest extends TaskPostSupport {

    /** The sponsor renames the task from the detail's menu; the detail then shows the new name. */
    @Test
    public void sponsorRenamesTheTaskFromTheDetailMenu() throws Exception {
        loginWithPhone("13900001201", "secret1");
        TaskModel task = postTask("teaching", "Teach hovering", 30);
        TaskViewActivity view = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        click(view, R.id.imv_menu);
        // Picking modify in the menu dialog opens a confirmation alert, which is the newest dialog
        // on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_modify_task).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TaskEditActivity edit = next(view, TaskEditActivity.class).get();
        assertEquals("Teach hovering", text(edit, R.id.edit_txt_task_name));
        assertEquals("About Teach hovering", text(edit, R.id.edit_txt_task_detail_info));
        assertEquals(task.getAddress(), text(edit, R.id.txt_task_place));
        // When modifying, the long-term switch is disabled, so that setting can't be changed after
        // posting.
        assertTrue(!edit.findViewById(R.id.toggle_button_long_term_task).isEnabled());
        ((EditText) edit.findViewById(R.id.edit_txt_task_name)).setText("Teach hovering and landing");
        // Next asks for confirmation first; only the alert's positive button sends the change.
        click(edit, R.id.btn_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the change to be sent", edit::isFinishing);
        // The success toast is shown before the editor finishes.
        assertEquals(edit.getString(R.string.task_modify_success), lastToast());
        returnResult(view, edit);

        until("the detail to show the new name", () -> "Teach hovering and landing".equals(text(view, R.id.txt_task_name)));
        TaskModel changed = detail(task.getId());
        // Only the title was edited, so start time, reward and description must come back as
        // posted.
        assertEquals(task.getStart_at(), changed.getStart_at());
        assertEquals(task.getReward(), changed.getReward());
        assertEquals("About Teach hovering", changed.getDescription());
    }

    /**
     * A negotiable task given a fixed reward in the editor shows and keeps the amount in the
     * app's currency, no longer negotiable. (The same sponsor as above: the app's request client
     * keeps the first test's session for the whole class.)
     */
    @Test
    public void negotiableTaskGivenAFixedRewardKeepsTheAppsCurrency() throws Exception {
        // The returned application gives the country model whose currency the editor uses.
        BaseApplication application = loginWithPhone("13900001201", "secret1");
        // The fourth argument gives a task whose reward reads as negotiable in the editor, as
        // checked below.
        TaskModel task = postTask("teaching", "Teach orbiting", 30, "face_to_face");

        TaskViewActivity view = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        click(view, R.id.imv_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_modify_task).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TaskEditActivity edit = next(view, TaskEditActivity.class).get();
        assertEquals(edit.getString(R.string.reward_negotiable), text(edit, R.id.txt_reward_require));

        // With no country model the expected symbol is "$"; otherwise it is the country's, e.g.
        // "¥" gives "¥ 150" below.
        String symbol = application.getCountryModel() != null ? application.getCountryModel().getCurrency_symbol() : "$";
        click(edit, R.id.layout_reward_require);
        ChooseRewardActivity reward = next(edit, ChooseRewardActivity.class).get();
        click(reward, R.id.layout_reward_150);
        click(reward, R.id.btn_reward_done);
        returnResult(edit, reward);
        // The label is the symbol, a space and the amount.
        assertEquals(symbol + " 150", text(edit, R.id.txt_reward_require));
        click(edit, R.id.btn_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the change to be sent", edit::isFinishing);

        TaskModel changed = detail(task.getId());
        // Stored as a fixed 150, with the same symbol the editor showed as the currency.
        assertEquals(150, changed.getReward());
        assertEquals(symbol, changed.getReward_currency());
    }
}
