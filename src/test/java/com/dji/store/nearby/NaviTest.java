/*
 * Walks from a hot spot on the Nearby map to the app's own navigation and checks the first spoken
 * prompt. HeardSpeech shadows the speech synthesizer's startSpeaking: it records each text in a
 * static list and then calls the real method through a @Direct reflector, so speech still runs.
 * The test locates the user by the fly field and saves a switched city that has no fly fields, so
 * that start opens the Nearby tab. It zooms to find the two hot spots, taps the one at latitude
 * 22.515, and follows the dialog's navigation button. The NaviCustomActivity it starts must speak
 * first and keep the route layout hidden.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.dji.store.R;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CityEntity;
import com.dji.store.nearby.navi.NaviCustomActivity;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SynthesizerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric installs HeardSpeech for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NaviTest.HeardSpeech.class)
public class NaviTest extends NearbyPageSupport {

    /** Lets the test hear what the app hands the speech stand-in, which then speaks it as ever. */
    @Implements(SpeechSynthesizer.class)
    public static class HeardSpeech {
        /**
         * The list is static so the test can read it without the shadow instance; nothing here
         * clears it, so the test checks only the first entry.
         */
        static final List<String> heard = new ArrayList<>();

        @RealObject
        SpeechSynthesizer real;

        @Implementation
        protected void startSpeaking(String text, SynthesizerListener listener) {
            heard.add(text);
            // The call goes through the reflector, so the real startSpeaking runs instead of this
            // shadow again.
            reflector(Speaking.class, real).startSpeaking(text, listener);
        }
    }

    @ForType(SpeechSynthesizer.class)
    interface Speaking {
        @Direct
        void startSpeaking(String text, SynthesizerListener listener);
    }

    @Test
    public void navigatingToTheHotSpotAtTheFlyFieldSpeaksTheRoute() throws Exception {
        // By Shenzhen Bay Park, the seed's fly field with its hot spots. The city picked last time
        // has no fly fields, so the start opens the Nearby tab, not the city home.
        locateAt(22.5200, 113.9500);
        // The saved switched city is stored as JSON; a city without fly fields decides which tab
        // the start opens.
        SharedConfig.Instance().setSwitchCityModel(new CityEntity("杭州", 30.27f, 120.15f, "330100").toJsonString());
        HomeActivity home = startToHome();
        final NearbyMapFragment map = (NearbyMapFragment) nearbyTab(home).mapFragment;
        waitFor("the map on the location", () -> map.location != null);
        // At zoom 13 both hot spots are within view, so the wait below can count two markers.
        map.aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        waitFor("the hot spots", () -> markers(map, "hot_").size() == 2);
        Marker spot = null;
        for (Marker marker : markers(map, "hot_")) {
            // The marker is picked by latitude within 1e-6; if no marker matches, spot stays null
            // and the camera move below throws.
            if (Math.abs(marker.getPosition().latitude - 22.515) < 1e-6) {
                spot = marker;
            }
        }
        // Panned to the spot, then tapped: its photos and the way there.
        map.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(spot.getPosition(), 15));
        idleFor(100);
        tap(map, spot);
        // The tap opens the dialog, and Robolectric keeps the last one shown.
        Dialog hot = ShadowDialog.getLatestDialog();
        assertTrue(hot instanceof NearbyHotDialog);
        assertEquals(2, ((android.widget.GridView) hot.findViewById(R.id.grid_view)).getAdapter().getCount());
        hot.findViewById(R.id.txt_navi).performClick();

        // No map app is installed: the app's own navigation starts from here to the spot.
        Intent navi = shadowOf(home).getNextStartedActivity();
        assertEquals(NaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        // The extras carry the spot's position, 22.515 and 113.956, as the route's end.
        assertEquals(22.515, navi.getDoubleExtra("endlnt", 0), 1e-6);
        assertEquals(113.956, navi.getDoubleExtra("endlng", 0), 1e-6);

        NaviCustomActivity screen = Robolectric.buildActivity(NaviCustomActivity.class, navi).setup().get();
        waitFor("the first prompt", () -> !HeardSpeech.heard.isEmpty());
        // The heard text is the failure message, so a mismatch shows what was spoken; the pattern
        // wants digits for the whole distance.
        assertTrue(HeardSpeech.heard.get(0), HeardSpeech.heard.get(0).matches("开始导航，全程\\d+米"));
        assertEquals(View.GONE, screen.findViewById(R.id.route_layout).getVisibility());
    }
}
