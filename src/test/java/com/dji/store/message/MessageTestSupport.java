package com.dji.store.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;
import com.rockerhieu.emojicon.input.InputLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message screens as the app opens them, and what a person sees and taps on them. */
abstract class MessageTestSupport extends AppTestSupport {

    /**
     * Like AppTestSupport.waitFor, but lets the app's clock run too, so that what the screens post
     * with a delay (first loads, scrolling, the reload after a push) happens.
     */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 100, condition);
    }

    /** A chat opened as a user's page opens it (account/UserCenterListAdapter.openMessage). */
    static ActivityController<MessageDetailActivity> openChat(int userId, String userName) throws Exception {
        Intent intent = new Intent().putExtra("user_id", userId).putExtra("task_im_type", "default")
                .putExtra("user_name", userName).putExtra("user_store", false);
        ActivityController<MessageDetailActivity> chat = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup();
        until("the chat to load", () -> !requesting(chat.get()));
        return chat;
    }

    /** The logged-in user posts a long-term task; its id. */
    static int postTask(String title) throws Exception {
        JSONObject task = new JSONObject().put("event_type", "teaching").put("title", title)
                .put("description", "Bring spare batteries").put("is_long_term", true)
                .put("address", "Pier 1").put("latitude", "22.54").put("longitude", "114.05");
        return request("POST", HttpDjiPlus.Instance().getTaskPostUrl(), task).getJSONObject("data").getInt("id");
    }

    /** The group as a recommendation card's "interested" opens it: interest first, then the chat. */
    static ActivityController<MessageGroupActivity> joinGroup(int taskId, String title) throws Exception {
        Intent intent = new Intent().putExtra("task_id", taskId).putExtra("task_interest", true)
                .putExtra("nearby_from_recommend", true);
        ActivityController<MessageGroupActivity> group = Robolectric.buildActivity(MessageGroupActivity.class, intent).setup();
        until("the interest to be taken", () -> screen(group.get()).contains(title) && !requesting(group.get()));
        // The chat asks for its messages 0.3 s after opening and for the newest one a second after
        // the interest; a message sent before those answers would be matched to their copy of it.
        until("the group's messages", () -> group.get().metaData != null && !group.get().handler.hasMessages(0)
                && pendingRequests().isEmpty());
        return group;
    }

    /** The app from its launcher to HomeActivity, the splash video played to its end. */
    static ActivityController<HomeActivity> startHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dji.store");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        endSplashVideo(start);
        return next(start, HomeActivity.class);
    }

    /** The message centre as the My tab's inbox opens it, once its list has loaded. */
    static ActivityController<MessageCenterActivity> openCentre() throws Exception {
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        until("the sessions to load", () -> !requesting(centre.get()));
        return centre;
    }

    /** Leaves the screen as Back does: finishing it, then destroying it. */
    static void close(ActivityController<? extends Activity> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** Taps the positive button of the confirmation the screen shows last. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types into the chat input and taps send. */
    static void send(Activity chat, String text) {
        InputLayout input = (InputLayout) chat.findViewById(R.id.input_view);
        input.getEditText().setText(text);
        input.findViewById(R.id.input_send).performClick();
    }

    /** True while a waiting dialog or a pending send spinner shows. */
    static boolean requesting(Activity activity) {
        for (View v : views(activity.getWindow().getDecorView(), R.id.probar_my)) {
            if (v.isShown()) {
                return true;
            }
        }
        return activity instanceof BaseActivity && ((BaseActivity) activity).isWaitDialogShowing();
    }

    /** The views with this id under root, in layout order (list rows included). */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The shown views with this id. */
    static List<View> shown(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView(), id)) {
            if (v.isShown()) {
                found.add(v);
            }
        }
        return found;
    }

    /** The row (child of the list) that shows this text. */
    static View row(Activity activity, String text) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + screen(activity));
    }

    /** Waits for the activity to start another and builds that one from its Intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        until(type.getSimpleName() + " to be started", () -> (intent[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(caller).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals(finished.getClass().getName()));
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A request through the app's own helper with the logged-in user's token; the reply's text. */
    static JSONObject request(String method, String url, JSONObject body) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        final String[] error = new String[1];
        HttpRequest.HttpListener<JSONObject> listener = new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                error[0] = String.valueOf(e);
            }
        };
        if ("POST".equals(method)) {
            HttpRequest.postRequestWithToken(url, body, listener);
        } else if ("PUT".equals(method)) {
            HttpRequest.putRequestWithToken(url, body, listener);
        } else if ("DELETE".equals(method)) {
            HttpRequest.deleteRequest(url, listener);
        } else {
            HttpRequest.getRequestWithToken(url, listener);
        }
        until(method + " " + url, () -> reply[0] != null || error[0] != null);
        if (reply[0] == null) {
            throw new AssertionError(method + " " + url + ": " + error[0]);
        }
        return reply[0];
    }
}
