/*
 * On a first start with a location set, ending the splash video hides it and shows three intro
 * pages. Only the last page shows a start button, and clicking it starts HomeActivity. The pager
 * creates views only near the current page, so the test jumps to page 2, idles, and finds the last
 * page by its text.
 */
package com.dji.store.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartIntroTest extends AppTestSupport {

    @Test
    public void theFirstStartShowsTheIntroPagesAndTheLastOneStartsHome() throws Exception {
        // A fresh install with a location: the intro pages follow the splash video.
        System.setProperty("amap.location", "22.5431,114.0579");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        endSplashVideo(start);
        final ViewPager pager = (ViewPager) start.findViewById(R.id.view_pager);
        waitFor("the intro pages", () -> pager.isShown() && pager.getAdapter() != null && pager.getChildCount() > 0);
        assertFalse(start.findViewById(R.id.video_view).isShown());
        // Three pages, so index 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals(start.getString(R.string.start_text_1), ((TextView) first.findViewById(R.id.txt_loading_title)).getText().toString());
        // The first page keeps its start button hidden.
        assertFalse(first.findViewById(R.id.txt_start).isShown());

        pager.setCurrentItem(2, false);
        // Idling lets the pager create and attach the target page after the jump, which skips the
        // animation.
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // Child order in the pager need not follow page order, so the loop matches the content
        // text; if no child matches, last stays null and the next lookup throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (start.getString(R.string.start_text_4).equals(((TextView) pager.getChildAt(i).findViewById(R.id.txt_loading_content)).getText().toString())) {
                last = pager.getChildAt(i);
            }
        }
        TextView startButton = (TextView) last.findViewById(R.id.txt_start);
        assertTrue(startButton.isShown());
        // The button must carry visible text, not just be shown.
        assertTrue(startButton.getText().length() > 0);

        startButton.performClick();
        final ShadowActivity shadowStart = shadowOf(start);
        final Intent[] next = new Intent[1];
        waitFor("HomeActivity to be started", () -> (next[0] = shadowStart.getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
