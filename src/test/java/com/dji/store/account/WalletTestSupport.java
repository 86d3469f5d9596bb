package com.dji.store.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps shared by the address, wallet, phone and feedback tests. */
abstract class WalletTestSupport extends AppTestSupport {

    /** The Intent the activity started last (waiting for it), checked against the class. */
    static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> (intent[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /**
     * Like waitFor, but lets the main looper's clock run on, so that the frames that lay out the
     * screen (and make a Spinner report its selection) come as they would on a device.
     */
    static void settle(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 20, condition);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** From the launcher to Home (its splash video ended as the player would), then the My tab. */
    static HomeActivity openMyTab() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dji.store");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        endSplashVideo(start);
        HomeActivity home = open(start, HomeActivity.class);
        home.findViewById(R.id.txt_tab_my).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    /** Waits for a screen started for a result to finish and hands its result to the caller. */
    static void finishInto(Activity screen, Activity caller, Intent request) throws Exception {
        waitFor(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view and its children, " | " between them. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A GET with the logged-in user's token through the app's own request helper. */
    static JSONObject getWithToken(String url) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = new JSONObject();
            }
        });
        waitFor("reply from " + url, () -> reply[0] != null);
        return reply[0];
    }

    static JSONObject postWithToken(String url, JSONObject body) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        HttpRequest.postRequestWithToken(url, body, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = new JSONObject();
            }
        });
        waitFor("reply from " + url, () -> reply[0] != null);
        return reply[0];
    }
}
