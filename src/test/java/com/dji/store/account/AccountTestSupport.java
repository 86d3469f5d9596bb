package com.dji.store.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.VolleyError;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The account screens as a person reaches them: from the launcher to Home's My tab and on. */
abstract class AccountTestSupport extends AppTestSupport {

    /** Launches StartActivity, ends its video and opens the HomeActivity it starts. */
    static HomeActivity startHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dji.store");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        endSplashVideo(start);
        return next(start, HomeActivity.class);
    }

    /** Taps the My tab and returns the fragment it shows. */
    static Fragment openMyTab(HomeActivity home) {
        home.findViewById(R.id.txt_tab_my).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && (f instanceof AccountFragment || f instanceof AccountOldFragment)) {
                return f;
            }
        }
        throw new AssertionError("My tab shows no account fragment: " + home.getSupportFragmentManager().getFragments());
    }

    /** Waits for the activity to start the next screen and creates that screen from its Intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    /** Waits for the activity to start a screen of this type and returns the Intent it sent. */
    static Intent nextIntent(Activity from, Class<? extends Activity> type) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> (intent[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** Taps the right part of the screen's header (send, save, register). */
    static void tapHeaderRight(Activity activity) {
        activity.findViewById(R.id.header_right_layout).performClick();
    }

    /** Fills and submits the login screen, as a person would. */
    static void logIn(UserLoginActivity login, String account, String password) {
        type(login, R.id.txt_input_layout_login_name, account);
        type(login, R.id.txt_input_layout_login_pass, password);
        ((CheckBox) login.findViewById(R.id.check_box_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Registers an account on the server, as another device would. */
    static void registerOnServer(String email, String password) throws Exception {
        post(HttpDjiPlus.Instance().getUserRegisterUrl(),
                new JSONObject().put("email", email).put("password", password).put("client", "dsa"));
    }

    /** Sends a request through the app's own helpers with the logged-in user's token. */
    static JSONObject getWithToken(String url) throws Exception {
        final Object[] reply = new Object[1];
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = error;
            }
        });
        waitFor("reply from " + url, () -> reply[0] != null);
        if (reply[0] instanceof VolleyError) {
            throw new AssertionError(url + ": " + reply[0]);
        }
        return (JSONObject) reply[0];
    }

    /** Waits for the screen's confirm dialog and taps its positive button. */
    static void confirm() throws Exception {
        waitFor("a confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).isShown();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
