/*
 * Static helpers only; the private constructor throws, so no instance can be made, even through
 * reflection.
 */
package com.dji.store.util;

import android.app.Activity;
import android.content.Intent;

import com.dji.store.base.WebActivity;

public class AppUtils {

    private AppUtils() {
        throw new AssertionError();
    }

    /**
     * Opens url in WebActivity; hideHeader hides its header bar.
     */
    public static void gotoWebView(Activity activity, String url, boolean hideHeader) {
        Intent intent = new Intent(activity, WebActivity.class);
        // WebActivity reads the url and the header flag back from these two extras.
        intent.putExtra("web_url", url);
        intent.putExtra("web_hide_header", hideHeader);
        activity.startActivity(intent);
    }
}
