// Stand-in for the Umeng update SDK, which can't be had here: the update check needs Umeng's
// server, so it does nothing (no network, no dialog).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
