/*
 * Checks, with no user logged in, which Nearby-page actions require a login. Choosing price or
 * popularity sort closes the dialog, starts the login screen and leaves the label on the default.
 * The map's post-task button also starts the login screen. Choosing distance changes the label and
 * starts nothing.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.content.Intent;

import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPageSortTest extends NearbyPageSupport {

    @Test
    public void sortingByPriceOrPopularityAndPostingWhileLoggedOutAskForLogin() throws Exception {
        locateAt(LAT, LNG);
        HomeActivity home = startToHome();
        NearbyPageFragment page = nearbyTab(home);
        page.listRadio.performClick();
        idleFor(500);

        // Each round reopens the sort dialog and reads page.sortDialog afresh, so each option is
        // checked on its own dialog.
        for (int option : new int[]{R.id.txt_price_first, R.id.txt_hot_first}) {
            page.sortView.performClick();
            Dialog sort = page.sortDialog;
            sort.findViewById(option).performClick();
            idleFor(100);

            assertFalse(sort.isShowing());
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // start its own click caused.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(home.getString(R.string.nearby_default), page.sortView.getText().toString());
        }

        // Posting a task from the map asks for login too.
        page.mapRadio.performClick();
        idleFor(500);
        ((NearbyMapFragment) page.mapFragment).imvTaskPost.performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Distance needs no login: the label follows the choice.
        page.listRadio.performClick();
        idleFor(500);
        page.sortView.performClick();
        page.sortDialog.findViewById(R.id.txt_distance_first).performClick();
        assertEquals(home.getString(R.string.nearby_distance), page.sortView.getText().toString());
        // Null here shows the distance choice started nothing, since the checks above already took
        // every earlier login intent.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
