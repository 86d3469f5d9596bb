/*
 * Sets up one process-wide Picasso loader that downloads through a copy of the shared HTTP client
 * with a disk cache, and exposes that cache directory so it can be cleared.
 */
package com.dji.store.common;

import android.content.Context;

import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.FileUtils;
import com.squareup.okhttp.Cache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoader {

    private static Picasso picasso;

    private static File cacheDir;

    /**
     * The null check matters because a second Picasso.setSingletonInstance call throws.
     */
    public static void init(Context context) {
        if (picasso == null) {
            cacheDir = DJIFileUtils.getDstDir("PicassoCache");
            // The clone is a separate client, so adding the 52,428,800-byte cache here leaves
            // HttpLoader's client unchanged.
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new OkHttpDownloader(HttpLoader.getClient().clone()
                            .setCache(new Cache(cacheDir, 50L * 1024 * 1024)))).build();
            picasso.setIndicatorsEnabled(false);
            Picasso.setSingletonInstance(picasso);
            picasso.setLoggingEnabled(false);
        }
    }

    public static Picasso Instance() {
        return picasso;
    }

    /**
     * cacheDir is set only in init.
     */
    public static void clearCache() {
        FileUtils.deleteFile(cacheDir);
    }

    public static File getCacheDir() {
        return cacheDir;
    }
}
