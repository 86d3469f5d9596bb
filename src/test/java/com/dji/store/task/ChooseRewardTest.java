/*
 * Tests the reward screen opened from the task editor. It checks which amounts the box refuses,
 * what the screen returns to the editor, and that the result shows in the editor. openReward taps
 * the editor's reward row and builds the reward screen it started. The coins option is checked
 * both for a learning task, where it is shown, and for a teaching task, where it is hidden.
 */
package com.dji.store.task;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseRewardTest extends TaskPostSupport {

    /**
     * The amount box refuses a blank amount, a leading 0 and more than 4 digits; the amount (and
     * coins, offered for a learning task) comes back to the editor; so do negotiable and free.
     */
    @Test
    public void amountRulesThenTheRewardShowsInTheEditor() throws Exception {
        TaskEditActivity edit = openEditor("learning");
        ChooseRewardActivity reward = openReward(edit);
        // layout_zanbi holds the coins option, shown for the learning task.
        assertTrue(shown(reward, R.id.layout_zanbi));
        EditText amount = (EditText) reward.findViewById(R.id.edit_txt_custom_reward);
        assertEquals("", amount.getText().toString());
        // A blank amount gives the invalid_custom_reward toast and the screen stays open.
        click(reward, R.id.btn_reward_done);
        assertEquals(reward.getString(R.string.invalid_custom_reward), lastToast());
        assertFalse(reward.isFinishing());

        // "05" starts with 0, so the box is emptied rather than keeping "5".
        amount.setText("05");
        assertEquals("", amount.getText().toString());
        // "12345" keeps its first 4 digits, "1234", and the max_reward_tips toast warns about the
        // limit.
        amount.setText("12345");
        assertEquals("1234", amount.getText().toString());
        assertEquals(reward.getString(R.string.max_reward_tips), lastToast());
        // The 50 preset writes its amount into the same box.
        click(reward, R.id.layout_reward_50);
        assertEquals("50", amount.getText().toString());
        amount.setText("860");
        ((CheckBox) reward.findViewById(R.id.pay_by_zanbi)).setChecked(true);
        click(reward, R.id.btn_reward_done);
        // Done returns the amount as a float extra 860 and the coins choice as a boolean extra.
        assertEquals(860f, shadowOf(reward).getResultIntent().getFloatExtra("task_reward", 0), 0);
        assertTrue(shadowOf(reward).getResultIntent().getBooleanExtra("task_reward_accept_coins", false));
        returnResult(edit, reward);
        assertEquals("$ 860", text(edit, R.id.txt_reward_require));

        reward = openReward(edit);
        // Reopening shows the amount and the coins tick the editor last received.
        assertEquals("860", ((EditText) reward.findViewById(R.id.edit_txt_custom_reward)).getText().toString());
        assertTrue(((CheckBox) reward.findViewById(R.id.pay_by_zanbi)).isChecked());
        // Negotiable returns a result on its own tap, without Done; free below does the same.
        click(reward, R.id.layout_reward_negotiable);
        returnResult(edit, reward);
        assertEquals(edit.getString(R.string.reward_negotiable), text(edit, R.id.txt_reward_require));

        reward = openReward(edit);
        click(reward, R.id.layout_reward_free);
        returnResult(edit, reward);
        assertEquals(edit.getString(R.string.reward_free), text(edit, R.id.txt_reward_require));

        // Coins are not offered to a sponsor who is not a store for other types.
        assertFalse(shown(openReward(openEditor("teaching")), R.id.layout_zanbi));
    }

    /** An amount pasted with a leading 0 and more than 4 digits empties the box, as a typed one does. */
    @Test
    public void pastedAmountWithLeadingZeroEmptiesTheBox() throws Exception {
        ChooseRewardActivity reward = openReward(openEditor("learning"));
        EditText amount = (EditText) reward.findViewById(R.id.edit_txt_custom_reward);
        // Both rules apply at once: the box is emptied instead of being cut to "0123".
        amount.setText("012345");
        assertEquals("", amount.getText().toString());
        assertFalse(reward.isFinishing());
    }

    private static ChooseRewardActivity openReward(TaskEditActivity edit) throws Exception {
        click(edit, R.id.layout_reward_require);
        return next(edit, ChooseRewardActivity.class).get();
    }
}
