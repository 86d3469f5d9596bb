/*
 * Pairs two int ids with a Umeng SHARE_MEDIA target and a custom-design flag. All four are public
 * mutable fields, set by the single constructor.
 */
package com.dji.store.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareEntity {
    public int stringId;
    public int imgId;
    public SHARE_MEDIA shareMedia;
    public boolean isCustomDesign;

    public ShareEntity(int stringId, int imgId, SHARE_MEDIA shareMedia, boolean isCustomDesign) {
        this.stringId = stringId;
        this.imgId = imgId;
        this.shareMedia = shareMedia;
        this.isCustomDesign = isCustomDesign;
    }
}
