package com.dji.store;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.HttpRequest;
import com.dji.store.main.StartActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once for all tests and points the app at it (the "store.server"
 * setting, which HttpLoader reads when the first application starts).
 */
public abstract class AppTestSupport {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("store.server", "http://127.0.0.1:" + server.getPort());
    }

    /** Runs the main looper until the condition holds; Volley delivers its replies there. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 0, condition);
    }

    /**
     * Like waitFor, but the main looper's clock also runs on by step ms a round, so that what the
     * screens post with a delay (layouts, a Spinner's selection, reloads) comes due.
     */
    protected static void waitFor(String what, long step, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The app's requests whose answers the main thread has not yet had. */
    protected static Set<?> pendingRequests() throws Exception {
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        return (Set<?>) current.get(HttpLoader.Instance());
    }

    /** Pulls the list down as a person would: the refresh listener the screen set runs. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Ends the splash video as the player would, once the start's config reply is in: on a device
     * the video outlasts that request.
     */
    protected static void endSplashVideo(StartActivity start) throws Exception {
        final BaseApplication application = (BaseApplication) start.getApplication();
        waitFor("the function config", () -> application.getFunctionsConfig() != null);
        shadowOf((VideoView) start.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
    }

    /** Posts through the app's own request helper and waits for the reply's text. */
    protected static String post(String url, JSONObject body) throws Exception {
        final String[] reply = new String[1];
        HttpRequest.postRequest(url, body, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response.toString();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = "error " + error;
            }
        });
        waitFor("reply from " + url, () -> reply[0] != null);
        return reply[0];
    }

    /**
     * Signs in through the app's own login screen, with an account that the server's register
     * endpoint creates first.
     */
    protected static BaseApplication login(String email, String password) throws Exception {
        post(HttpDjiPlus.Instance().getUserRegisterUrl(),
                new JSONObject().put("email", email).put("password", password).put("client", "dsa"));

        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.txt_input_layout_login_name)).getEditText().setText(email);
        ((TextInputLayout) activity.findViewById(R.id.txt_input_layout_login_pass)).getEditText().setText(password);
        ((CheckBox) activity.findViewById(R.id.check_box_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor("login to finish", activity::isFinishing);
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(application.isLogIn());
        return application;
    }

    /** The activity and the texts a person sees on it, for the start command's output. */
    protected static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + screenOf(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view, as a person reads them. */
    protected static String screenOf(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
