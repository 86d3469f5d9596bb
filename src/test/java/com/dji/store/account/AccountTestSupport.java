package com.dji.store.account;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.widget.VideoView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.main.HomeActivity;
import com.dji.store.main.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        shadowOf((VideoView) start.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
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
        throw new AssertionError("My tab shows no account fragment");
    }

    /** Waits for the activity to start the next screen and creates that screen from its Intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> (intent[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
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
