package com.dji.store.common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.FileUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HttpLoader {

    private static Context context;

    private static File cacheDir;

    private static RequestQueue requestQueue;

    private static OkHttpClient okHttpClient;

    private HttpLoader() {
    }

    public static RequestQueue Instance() {
        return requestQueue;
    }

    public static OkHttpClient getClient() {
        return okHttpClient;
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context _context) {
        if (requestQueue == null) {
            context = _context;
            cacheDir = DJIFileUtils.getDstDir("VolleyCache");
            requestQueue = Volley.newRequestQueueInDisk(context.getApplicationContext(), cacheDir.getAbsolutePath(), new OkHttpStack());
        }

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(1, TimeUnit.MINUTES);
            okHttpClient.setWriteTimeout(1, TimeUnit.MINUTES);
        }
    }

    public static void clearCache() {
        FileUtils.deleteFile(cacheDir);
    }

    public static File getCacheDir() {
        return cacheDir;
    }

}
