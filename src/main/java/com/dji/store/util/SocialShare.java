/*
 * Posts text, links and images to Sina Weibo, WeChat, WeChat Moments, Facebook and Twitter through
 * one ShareAction, and copies links to the clipboard. The constructor registers app credentials
 * with PlatformConfig and creates that ShareAction for the activity. Each share method then sets
 * the platform and the shared shareListener on it, attaches media and text, and calls share(). The
 * outcome comes back to shareListener, which shows a toast through the activity. The hosting
 * activity must pass its onActivityResult to this object's method, which hands it to UMShareAPI.
 */
package com.dji.store.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SocialShare {

    /**
     * Serves as the context for every UMImage, the clipboard service and the result toasts.
     */
    BaseActivity activity;
    /**
     * A single instance is created in the constructor and configured again by every share method
     * before share().
     */
    private ShareAction shareAction;


    /** sina share function */
    public void shareToSina(String title, String url, Bitmap bitmap) {
        // Returns only when both are missing, so a bitmap alone or a title alone is enough to
        // share.
        if (StringUtils.isBlank(title) && bitmap == null) {
            return ;
        }

        shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener);

        // setting image
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            shareAction.withMedia(image);
        }

        // setting text title
        if (!StringUtils.isBlank(title)) {
            if (StringUtils.isBlank(url)) {
                shareAction.withText(title);
            } else {
                shareAction.withText(title + url);
            }
        }

        shareAction.share();
    }

    /** sina share function */
    public void shareToSina(String title, String url, String urlImage) {
        // Proceeds when title is non-blank or urlImage is non-null. The image is attached only
        // when urlImage is also non-blank.
        if (!StringUtils.isBlank(title) || urlImage != null) {
            shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener);

            // setting image
            if (!StringUtils.isBlank(urlImage)) {
                UMImage image = new UMImage(activity, urlImage);
                shareAction.withMedia(image);
            }

            // setting text title
            if (!StringUtils.isBlank(title)) {
                if (StringUtils.isBlank(url)) {
                    shareAction.withText(title);
                } else {
                    shareAction.withText(title + " " + url);
                }
            }
            shareAction.share();
        }
    }


    /** sina share function */
    public void shareToSina(Bitmap bitmap) {
        if (null != bitmap) {
            UMImage image = new UMImage(activity, bitmap);
            // An empty text goes along with the image, so the post carries the picture alone.
            shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withMedia(image).withText("").share();
        }

    }

    /** weixin share function */
    public void shareToWeixin(Bitmap bitmap) {
        if (null != bitmap) {
            UMImage image = new UMImage(activity, bitmap);
            // Sends the image alone, with no text or target url.
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image).share();
        }
    }

    /** weixin circle share function */
    public void shareToCircle(Bitmap bitmap) {
        if (null != bitmap) {
            UMImage image = new UMImage(activity, bitmap);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image).share();
        }
    }

    /** facebook share function */
    public void shareToFacebook(String content, String url, String imageUrl) {
        Ln.e("shareToFacebook imageUrl = " + imageUrl);
        Ln.e("shareToFacebook content = " + content + " url = " + url);
        // Text and target url are each attached only when non-blank, and share() runs even when
        // both are blank.
        shareAction.setPlatform(SHARE_MEDIA.FACEBOOK).setCallback(shareListener);
        if (!StringUtils.isBlank(content)) {
            shareAction.withText(content);
        }

        if (!StringUtils.isBlank(url)) {
            shareAction.withTargetUrl(url);
        }

        shareAction.share();
    }

    /** weixin circle share function */
    public void shareToCircle(String title, String url, Bitmap bitmap) {
        if (null == bitmap) {
            // With no bitmap, the app icon resource is used, so a Moments post always carries an
            // image.
            UMImage image = new UMImage(activity, R.mipmap.dji_icon);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image);
        } else {
            UMImage image = new UMImage(activity, bitmap);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image);
        }

        // The same title fills both the title and the text of the card.
        if (!StringUtils.isBlank(title)) {
            shareAction.withTitle(title);
            shareAction.withText(title);
        }

        // The target url is set in every case, blank or not.
        shareAction.withTargetUrl(url).share();
    }

    /** weixin share function */
    public void shareToWeixin(String title, String text, String url, Bitmap bitmap) {
        if (null == bitmap) {
            UMImage image = new UMImage(activity, R.mipmap.dji_icon);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image);
        } else {
            UMImage image = new UMImage(activity, bitmap);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image);
        }

        // The title is applied only together with a non-blank text, so a title given with a blank
        // text is not sent.
        if (!StringUtils.isBlank(text)) {
            shareAction.withTitle(title);
            shareAction.withText(text);
        }

        shareAction.withTargetUrl(url).share();
    }

    /** weixin share function */
    public void shareToWeixin(String title, String text, String url, String imageUrl) {
        // A blank string, including null, falls back to the app icon instead of loading an image
        // from a url.
        if (StringUtils.isBlank(imageUrl)) {
            UMImage image = new UMImage(activity, R.mipmap.dji_icon);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image);
        } else {
            UMImage image = new UMImage(activity, imageUrl);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image);
        }

        if (!StringUtils.isBlank(text)) {
            shareAction.withTitle(title);
            shareAction.withText(text);
        }

        shareAction.withTargetUrl(url).share();
    }

    /** weixin circle share function */

    public void shareToCircle(String title, String url, String imageUrl) {
        if (StringUtils.isBlank(imageUrl)) {
            UMImage image = new UMImage(activity, R.mipmap.dji_icon);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image);
        } else {
            UMImage image = new UMImage(activity, imageUrl);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image);
        }

        // Mirrors the bitmap Moments overload, but the image comes from imageUrl.
        if (!StringUtils.isBlank(title)) {
            shareAction.withTitle(title);
            shareAction.withText(title);
        }


        shareAction.withTargetUrl(url).share();
    }

    /** twitter share function */
    public void shareToTwitter(String content, String url, Bitmap bitmap) {
        // Follows the bitmap Sina overload, but joins content and url with a space: "Hi" and "u"
        // give "Hi u".
        if (StringUtils.isBlank(content) && bitmap == null) {
            return ;
        }
        Ln.e("shareToTwitter content = " + content + " url = " + url);
        shareAction.setPlatform(SHARE_MEDIA.TWITTER).setCallback(shareListener);

        // setting image
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            shareAction.withMedia(image);
        }

        // setting text title
        if (!StringUtils.isBlank(content)) {
            if (StringUtils.isBlank(url)) {
                shareAction.withText(content);
            } else {
                shareAction.withText(content + " " + url);
            }
        }

        shareAction.share();
    }


    /** copy the share link to the clipboard */
    public void shareCopy(String text) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "shareLink" as plain text, then a toast confirms the copy.
        ClipData mClipData = ClipData.newPlainText("shareLink", text);
        cmb.setPrimaryClip(mClipData);
        ToastUtils.show(activity, R.string.umeng_share_copy_success);
    }

    /**
     * One listener serves every platform. The platform argument is ignored, and only the outcome
     * picks the toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Ln.e("onResult success");
            activity.showNotifyToast(R.string.share_end);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Ln.e("onError : " + t.toString());
            activity.showNotifyToast(R.string.share_error);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Ln.e("onCancel");
            activity.showNotifyToast(R.string.share_cencel);
        }

    };

    /**
     * Not used by the shown code.
     */
    public static final String DJI_UM_SHARE = "com.umeng.share";

    /** WeChat app id. For share */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /** Twitter App id. For share */
    public static final String TWITTER_APP_ID = "YOUR_TWITTER_APP_ID";
    public static final String TWITTER_APP_SECRET = "YOUR_TWITTER_APP_SECRET";

    /** Sina Weibo app id. For share */
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";


    /**
     * activity must be assigned before the ShareAction is built, because the ShareAction takes it
     * as its context.
     */
    public SocialShare(BaseActivity act) {
        this.activity = act;
        shareAction = new ShareAction(activity);

        // init sdk config
        PlatformConfig.setWeixin(WECHAT_APP_ID, WECHAT_APP_SECRET);

        // Each new SocialShare registers the Weixin, Sina and Twitter credentials with
        // PlatformConfig again.
        PlatformConfig.setSinaWeibo(SINA_APP_ID,SINA_APP_SECRET);

        PlatformConfig.setTwitter(TWITTER_APP_ID, TWITTER_APP_SECRET);
    }

    /**
     * Must be called from the activity's own onActivityResult, or shares that leave the app never
     * report back to shareListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }


}
