package com.dji.store.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.nearby.NearbyPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestSupport {

    /** Launches StartActivity as the launcher does, ends its video and opens what it starts. */
    static HomeActivity startToHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dji.store");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        final ShadowActivity shadowStart = shadowOf(start);

        // The splash video can't play here; its end is what the player would report.
        endSplashVideo(start);

        final Intent[] next = new Intent[1];
        waitFor("HomeActivity to be started", () -> (next[0] = shadowStart.getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    static Fragment shownTab(HomeActivity home) {
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        System.out.println("Screen: " + screen(home) + "\nTab: " + tab.getClass().getSimpleName());
        return tab;
    }

    @Test
    public void launcherStartsHomeWithTheTabTheConfigEnables() throws Exception {
        HomeActivity home = startToHome();

        // The server's config for "cn" shows nearby and no city is known: Nearby is the first tab.
        assertTrue(shownTab(home) instanceof NearbyPageFragment);
        assertTrue(home.findViewById(R.id.txt_tab_nearby).isSelected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_tab_experience).getVisibility());
    }
}
