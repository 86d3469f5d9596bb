/*
 * Sends each kind of feedback through the feedback form and checks what reaches the test server.
 * send builds the form with the caller's extras, types the text and taps the header's right
 * button, and feedback builds the intent that carries the type. The test registers a second
 * account to complain about, then logs in. It checks the order, fields and count of the stored
 * feedbacks. It also checks that a blank text and a complaint about an unknown user both leave the
 * form open.
 */
package com.dji.store.account;

import android.content.Intent;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.CustomLatLng;
import com.dji.store.view.Header;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends WalletTestSupport {

    /** Opens the form with the extras its caller sends, writes the text and submits it. */
    static UserFeedbackActivity send(Intent intent, String content) throws Exception {
        // setup() runs create, start and resume, so the form has read its extras before any
        // typing.
        UserFeedbackActivity form = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        type(form, R.id.edt_content, content);
        ((Header) form.findViewById(R.id.header)).getmRight().performClick();
        // The form is returned right after the tap; callers then wait on its finishing or on a
        // toast, since the reply comes later.
        return form;
    }

    static Intent feedback(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("feedback_type", type);
    }

    @Test
    public void eachKindReachesTheServerWithItsTypeAndIds() throws Exception {
        // A second account, registered directly on the server without logging in, whose id is the
        // target of the complaint.
        JSONObject other = new JSONObject(post(HttpDjiPlus.Instance().getUserRegisterUrl(),
                new JSONObject().put("email", "rude@example.com").put("password", "secret1"))).getJSONObject("data");
        login("feedback@example.com", "secret1");

        // An empty text is refused before anything is sent.
        UserFeedbackActivity empty = send(feedback("feedback_type_feedback"), "  ");
        assertFalse(empty.isFinishing());
        assertEquals(0, new JSONArray(server.getFeedbacks()).length());

        UserFeedbackActivity app = send(feedback("feedback_type_feedback"), "The map is slow");
        waitFor("the feedback", app::isFinishing);
        assertEquals(app.getString(R.string.user_feedback_success), lastToast());
        UserFeedbackActivity complain = send(feedback("feedback_type_complain")
                .putExtra("user_id", other.getInt("id")).putExtra("user_name", "rude"), "Rude messages");
        waitFor("the complaint", complain::isFinishing);
        assertTrue(text(complain, R.id.txt_feedback_tips).contains("rude"));
        // A report sends the task id as its extra and names no user.
        UserFeedbackActivity report = send(feedback("feedback_type_report").putExtra("task_id", 1), "Not a real task");
        waitFor("the report", report::isFinishing);
        UserFeedbackActivity hotZone = send(feedback("feedback_type_hot_zone")
                .putExtra("location_latlng", new CustomLatLng(22.54, 113.95)), "Crowded on weekends");
        waitFor("the hot zone feedback", hotZone::isFinishing);

        JSONArray sent = new JSONArray(server.getFeedbacks());
        System.out.println("Feedbacks: " + sent);
        assertEquals(4, sent.length());
        assertEquals("The map is slow", sent.getJSONObject(0).getString("content"));
        // The plain feedback carries no respondent. A complaint names a user with that account's
        // id, a report names an event with the task id, and the hot-zone entry sends coordinates
        // instead.
        assertFalse(sent.getJSONObject(0).has("respondent_type"));
        assertEquals("user", sent.getJSONObject(1).getString("respondent_type"));
        assertEquals(other.getInt("id"), sent.getJSONObject(1).getInt("respondent_id"));
        assertEquals("event", sent.getJSONObject(2).getString("respondent_type"));
        assertEquals(1, sent.getJSONObject(2).getInt("respondent_id"));
        // Coordinates are compared within 1e-9, since doubles read back from JSON need not match
        // exactly.
        assertEquals(22.54, sent.getJSONObject(3).getDouble("latitude"), 1e-9);
        assertEquals(113.95, sent.getJSONObject(3).getDouble("longitude"), 1e-9);

        // A complaint about nobody is refused with the server's message and the form stays.
        UserFeedbackActivity nobody = send(feedback("feedback_type_complain").putExtra("user_id", 9999), "Who?");
        // Both conditions are needed: the dialog closing shows the reply was handled, and the
        // toast begins with the server's message.
        waitFor("the refusal", () -> !nobody.isWaitDialogShowing() && lastToast().startsWith("No such user"));
        assertFalse(nobody.isFinishing());
        // Still four stored: the refused complaint added nothing.
        assertEquals(4, new JSONArray(server.getFeedbacks()).length());
    }
}
