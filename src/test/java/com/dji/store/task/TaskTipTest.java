/*
 * Checks the tip path on a seed lesson, together with the coin balance the server keeps. coins()
 * reads the logged-in user's available CNY coins and blocks until the request answers. The test
 * logs in as WANG, who starts with 30 coins. It opens the lesson's detail and enters more than the
 * balance in the tip dialog. It then checks the amount the dialog sends, the chat it opens, the
 * button it leaves and the balance afterwards.
 */
package com.dji.store.task;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.model.AvailableCoinsModel;
import com.dji.store.model.CoinRecordsModel;
import com.dji.store.model.TaskModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTipTest extends TaskTestSupport {

    /** The coins the logged-in user may spend, as the server holds them. */
    static float coins() throws Exception {
        // The one-element array lets the anonymous callback hand its reply out: null means no
        // answer yet, an empty string means the request failed.
        final String[] reply = new String[1];
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getAvailableCoinUrl("CNY"), new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onRequestFailed(String code, String message) {
                reply[0] = "";
            }
        });
        // waitFor polls until one of the two callbacks has filled the array.
        waitFor("the coins", () -> reply[0] != null);
        return new Gson().fromJson(reply[0], AvailableCoinsModel.AvailableCoinsReturn.class).getData().getAvailable_coins();
    }

    /**
     * A participant who rated a store's lesson well tips it: an amount above their 30 coins is
     * cut to 30, the tip goes out, and the reward opens in the chat with the store.
     */
    @Test
    public void tipAboveTheBalanceIsCutToTheBalance() throws Exception {
        logIn(WANG, "pilot123");
        // The balance of 30 is the cap the rest of the test relies on.
        assertEquals(30f, coins(), 0f);
        TaskModel task = seedTask("First flight lesson");
        TaskViewActivity view = this.<TaskViewActivity>openDetail(task.getId(), false).get();
        assertEquals(view.getString(R.string.tip_coins), text(view, R.id.btn_post_task));
        click(view, R.id.btn_post_task);

        // until lets the app's clock run, since the dialog appears after a delayed step.
        until("the tip dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("30", ((android.widget.TextView) dialog.findViewById(R.id.txt_max_tips)).getText().toString());
        EditText amount = (EditText) dialog.findViewById(R.id.edit_txt_tips);
        // Typing 100 is read back at once as "30": the dialog rewrites the field to the maximum,
        // and the seek bar follows it.
        amount.setText("100");
        assertEquals("30", amount.getText().toString());
        assertEquals(30, ((SeekBar) dialog.findViewById(R.id.seekBar)).getProgress());
        dialog.findViewById(R.id.btn_done).performClick();

        // The dialog closes only once the tip is sent, so its closing marks the request as done.
        until("the tip to be sent", () -> !dialog.isShowing());
        Intent chat = shadowOf(view).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the reward record, and its amount is the capped 30, not the 100 typed.
        assertEquals(30, ((CoinRecordsModel) chat.getSerializableExtra("reward_data")).getAmount());
        assertEquals(view.getString(R.string.task_done), text(view, R.id.btn_post_task));
        // 30 coins less 30 tipped leaves 0.
        assertEquals(0f, coins(), 0f);
        assertTrue(detail(task.getId()).isHas_rewarded());
    }
}
