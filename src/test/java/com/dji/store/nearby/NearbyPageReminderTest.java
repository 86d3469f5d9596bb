/*
 * Checks that the sponsor of a task with a new applicant gets one reminder on the Nearby tab. A
 * sponsor posts a task and a second user applies to it with a PUT. Back as the sponsor, the test
 * fetches the task and stores it as the sponsor's own, as the My tasks screen does. It marks
 * Nearby as used and sets the last update to now, so the start looks up reminders. The reminder
 * dialog names the task, and its positive button opens ChooseParticipantActivity. The task id is
 * then saved in the reminded list. The listener helper fills a one-slot array so each request can
 * be awaited.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.RemindTaskListModel;
import com.dji.store.model.TaskModel;
import com.dji.store.task.ChooseParticipantActivity;
import com.dji.store.util.TimeUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPageReminderTest extends NearbyPageSupport {

    @Test
    public void anOwnTaskWithANewApplicantIsRemindedOnTheNearbyTab() throws Exception {
        locateAt(LAT, LNG);
        login("reminder.sponsor@pilots.example", "secret1");
        final int taskId = postTask("Lakeside sunset film", "aerial_film", 30.2600, 120.1450, 300);
        // Logging in again switches the token, so the application below is sent as the pilot.
        login("reminder.pilot@pilots.example", "secret1");
        final JSONObject[] reply = new JSONObject[1];
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskResponseUrl(taskId),
                new JSONObject().put("message", "I fly a Q4, happy to film it"), listener(reply));
        waitFor("the application", () -> reply[0] != null);

        // Back as the sponsor, whose own tasks the app keeps as My tasks loaded them.
        login("reminder.sponsor@pilots.example", "secret1");
        // Cleared before reuse; otherwise the wait below would pass at once on the application's
        // reply.
        reply[0] = null;
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getTaskDetailUrl(taskId, false), listener(reply));
        waitFor("the task", () -> reply[0] != null);
        // The fetched detail is parsed with Gson and stored as the sponsor's own task, where the
        // reminder lookup finds its applicant.
        CommonFunction.storeSponsorTaskDetail(new Gson().fromJson(reply[0].toString(), TaskModel.TaskReturn.class).getData());
        SharedConfig.Instance().setFirstUseNearby();
        // With the last update set to now, no task counts as posted since, which steers the start
        // to the reminder lookup.
        SharedConfig.Instance().setLastUpdate(TimeUtils.getCurTime());

        // No task posted since the last recommendations, no poster here: the reminders are looked up.
        final HomeActivity home = startToHome();
        // Waits until the latest dialog is an AlertDialog, which is the reminder.
        waitFor("the reminder", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Someone applied for Lakeside sunset film.",
                ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to choosing among the applicants.
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseParticipantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getIntExtra("task_id", 0));
        // Reminded once only.
        assertEquals(Collections.singletonList(String.valueOf(taskId)), new Gson().fromJson(
                SharedConfig.Instance().getTaskRemindIdList(), RemindTaskListModel.class).getRemindIdList());
    }

    private static HttpRequest.HttpListener<JSONObject> listener(final JSONObject[] reply) {
        return new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still fills the slot with an empty object, so a waiting test
                // moves on instead of timing out and fails later on its checks.
                reply[0] = new JSONObject();
            }
        };
    }
}
