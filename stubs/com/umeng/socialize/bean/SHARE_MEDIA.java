// Stand-in for the Umeng share SDK, which can't be had here: the platforms a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, TWITTER
}
