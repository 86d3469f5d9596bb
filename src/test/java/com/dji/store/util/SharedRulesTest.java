/*
 * Checks the shared helpers the screens rely on, each test on its own: mail and phone checks,
 * price formatting, the GCJ offset, login expiry, relative times and the order detail address.
 * Only the login test changes application state, by setting the user and the logged-in flag.
 */
package com.dji.store.util;

import android.content.Context;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpStore;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.eviltransform.GCJPointer;
import com.dji.store.util.eviltransform.WGSPointer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the shared classes that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void mailAndPhoneChecks() {
        assertTrue(StringUtils.checkMail("pilot@example.com"));
        assertFalse(StringUtils.checkMail("pilot@"));
        // A valid phone number does not pass as a mail address.
        assertFalse(StringUtils.checkMail("13812345678"));
        assertTrue(StringUtils.checkPhone("13812345678"));
        // A phone number must have 11 digits and start with 1: ten digits, or a leading 2, fail.
        assertFalse(StringUtils.checkPhone("1381234567"));
        assertFalse(StringUtils.checkPhone("23812345678"));
        assertEquals("pilot", StringUtils.getMailPrefix("pilot@example.com"));
    }

    @Test
    public void pricesShowCurrencySymbolAndTwoDecimals() {
        // Prices get a thousands separator and exactly two decimals: 1299.5 becomes "1,299.50".
        // For 0.1f, "0.10" hides the float's rounding.
        assertEquals("USD $ 1,299.50", CommonFunction.formatPrice("USD", "$", 1299.5));
        assertEquals("CNY ¥ 0.10", CommonFunction.formatPrice("CNY", "¥", 0.1f));
    }

    @Test
    public void gcjOffsetAppliesInChinaOnly() {
        // A Beijing point must move between 100 and 1000 metres, measured by the great-circle
        // distance() below.
        GCJPointer beijing = new WGSPointer(39.9042, 116.4074).toGCJPointer();
        double metres = distance(39.9042, 116.4074, beijing.getLatitude(), beijing.getLongitude());
        assertTrue("offset " + metres, metres > 100 && metres < 1000);

        // For New York, outside China, the point comes back unchanged to within 1e-9 degrees.
        GCJPointer newYork = new WGSPointer(40.7128, -74.0060).toGCJPointer();
        assertEquals(40.7128, newYork.getLatitude(), 1e-9);
        assertEquals(-74.0060, newYork.getLongitude(), 1e-9);
    }

    @Test
    public void loginCountsAsExpiredWithinTheLastHour() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // Login time and expires_in are counted in seconds, so now is taken in seconds too.
        int now = (int) (System.currentTimeMillis() / 1000);
        application.setIsLogIn(true);

        // Logged in 100 s ago with a 7200 s lifetime: 7100 s remain, more than an hour, so the
        // login holds.
        application.setDjiUser(user(now - 100, 7200));
        assertTrue(application.isLogIn());

        // With a 3700 s lifetime, at most 3600 s remain, so isLogIn reports false although the
        // flag was set.
        application.setDjiUser(user(now - 100, 3700));
        assertFalse(application.isLogIn());
    }

    @Test
    public void relativeTimesCountWholeMinutesAndHours() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar calendar = Calendar.getInstance();
        // Each time passed to formatTime is moved back by the zone and daylight offsets: at +8 h,
        // shiftedNow lies eight hours before the real now.
        long shiftedNow = System.currentTimeMillis()
                - (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));

        assertEquals(context.getString(R.string.just_now), TimeUtils.formatTime(context, shiftedNow - 30 * 1000L));
        // 59 min 30 s reads as "59" minutes, so partial minutes are dropped.
        assertEquals("59" + context.getString(R.string.minute_ago),
                TimeUtils.formatTime(context, shiftedNow - 59 * 60 * 1000L - 30 * 1000L));
        // 2 h 1 min reads as "2" hours.
        assertEquals("2" + context.getString(R.string.hour_ago),
                TimeUtils.formatTime(context, shiftedNow - 2 * 60 * 60 * 1000L - 60 * 1000L));
    }

    @Test
    public void orderDetailAsksForPaymentDataOnlyWhenTold() {
        HttpStore.init((BaseApplication) RuntimeEnvironment.getApplication());
        // The flag is always written into the query, as true or false, never left out.
        assertTrue(HttpStore.Instance().getOrderDetailUrl("A1", true).endsWith("orders/A1?payment_data=true"));
        assertTrue(HttpStore.Instance().getOrderDetailUrl("A1", false).endsWith("orders/A1?payment_data=false"));
    }

    /**
     * Builds the user from JSON so that expires_in is set the way the server's reply sets it, then
     * adds the login time in seconds.
     */
    private static DjiUserModel user(int loginTime, int expiresIn) {
        DjiUserModel user = new Gson().fromJson("{\"id\":7,\"expires_in\":" + expiresIn + "}", DjiUserModel.class);
        user.setLogintime(loginTime);
        return user;
    }

    /**
     * Haversine distance in metres on a sphere of radius 6,371,000 m.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the square of half the chord between the two points on a unit sphere, and atan2
        // turns it into the central angle.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
