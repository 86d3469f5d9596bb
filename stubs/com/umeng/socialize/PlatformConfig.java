// Stand-in for the Umeng share SDK, which can't be had here: the app keys of the share platforms.
// They are kept only: no platform is reached.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        KEYS.put("sina", new String[]{appKey, appSecret});
    }

    public static void setTwitter(String consumerKey, String consumerSecret) {
        KEYS.put("twitter", new String[]{consumerKey, consumerSecret});
    }
}
