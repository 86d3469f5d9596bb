// Stand-in for the Umeng share SDK, which can't be had here. No share platform (WeChat, Weibo,
// Facebook, Twitter) is reachable, so share() comes back as the user leaving the platform
// without sharing: onCancel for the chosen platform, on the main looper, with no network. Only a
// test's own call to setShared(true) makes it come back as shared (onResult) instead.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static boolean shared;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMImage media;
    private String text;
    private String title;
    private String targetUrl;

    public ShareAction(Activity activity) {
    }

    /** Whether later shares come back as done (true) or cancelled (false, the default). */
    public static void setShared(boolean done) {
        shared = done;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener callback = listener;
        final boolean done = shared;
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    callback.onResult(platform);
                } else {
                    callback.onCancel(platform);
                }
            }
        });
    }
}
