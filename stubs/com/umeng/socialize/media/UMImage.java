// Stand-in for the Umeng share SDK, which can't be had here: an image to share, from a Bitmap, an
// image URL or a resource id.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, String imageUrl) {
        this.source = imageUrl;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }
}
