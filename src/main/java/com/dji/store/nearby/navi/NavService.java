/*
 * Builds intents that hand a destination to an external map app or to the in-app navigation
 * screen, and starts them from the given activity. The external-app methods let the
 * ActivityNotFoundException from startActivity reach the caller when no installed app matches.
 * startNavi passes the coordinates as extras that NaviCustomActivity reads back.
 */
package com.dji.store.nearby.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.dji.store.util.Ln;

import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Simple utilities to start navigation.
 *
 */
public class NavService {

    public static void startNaviAMap(Activity activity, LatLng end) throws ActivityNotFoundException {
        Intent param = new Intent("android.intent.action.VIEW");
        param.addCategory("android.intent.category.DEFAULT");
        // Limiting the intent to this package means startActivity throws ActivityNotFoundException
        // when that app is absent.
        param.setPackage("com.autonavi.minimap");
        // Locale.US keeps a decimal point in %f on any device locale, and %f writes six decimals,
        // so a latitude of 22.5 is sent as 22.500000.
        String uri = String.format(Locale.US, "androidamap://navi?" +
                "sourceApplication=%s" +
                "&poiname=abc" +
                "&lat=%f" +
                "&lon=%f" +
                "&dev=0" +
                "&style=2", "dji", end.latitude, end.longitude);
        param.setData(Uri.parse(uri));
        activity.startActivity(param);
    }

    public static void startNaviBaidu(Activity activity, LatLng src, LatLng end) throws ActivityNotFoundException {

        try {
            String uri = String.format(Locale.US, "intent://map/direction?" +
                    "origin=%f,%f" +
                    "&destination=%f,%f" +
                    "&mode=driving" +
                    "&src=%s" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", src.latitude, src.longitude, end.latitude, end.longitude, "dji");
            // parseUri turns the intent: URI into an Intent whose data scheme and target package
            // come from the #Intent fragment.
            Intent param = Intent.parseUri(uri, 0);

            param.addCategory(Intent.CATEGORY_DEFAULT);
            // Clearing component and selector leaves only action, category, data and package to
            // pick the activity that opens.
            param.setComponent(null);
            param.setSelector(null);

            activity.startActivity(param);
        } catch (URISyntaxException e) {
            // A malformed URI is only logged, so nothing launches and the caller sees no error.
            Ln.d(e);
        }
    }

    public static void startNavi(Activity activity, LatLng src, LatLng end) {
        Intent param = new Intent(activity, NaviCustomActivity.class);
        // These keys must match the ones NaviCustomActivity reads, where a start of exactly 0,0
        // means no start was given.
        param.putExtra("startlnt", src.latitude);
        param.putExtra("startlng", src.longitude);
        param.putExtra("endlnt", end.latitude);
        param.putExtra("endlng", end.longitude);
        activity.startActivity(param);
    }
}
