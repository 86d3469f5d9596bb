/*
 * Creates and hands out process-wide networking objects: a started Volley request queue with an
 * on-disk cache, and an OkHttp client with fixed timeouts. init must run first, or every getter
 * returns null. Each object is created only if absent, so repeat calls keep the first context and
 * cache directory.
 */
package com.dji.store.common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.FileUtils;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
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

    /**
     * The queue and the client are guarded separately, so each is created once even when init is
     * called again.
     */
    public static void init(Context _context) {
        if (requestQueue == null) {
            context = _context;
            cacheDir = DJIFileUtils.getDstDir("VolleyCache");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new OkHttpStack()));
            // Starting launches Volley's dispatcher threads; without this call, queued requests
            // would never run.
            requestQueue.start();
        }

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            // Connections get 30 seconds, while reads and writes each get one minute.
            okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(1, TimeUnit.MINUTES);
            okHttpClient.setWriteTimeout(1, TimeUnit.MINUTES);
            // The setting "store.server" (for instance http://127.0.0.1:8080) sends every request there,
            // keeping path and query.
            final HttpUrl server = HttpUrl.parse(System.getProperty("store.server", ""));
            // HttpUrl.parse returns null for the empty default or any unparseable value, so the
            // interceptor is added only when the property holds a full URL.
            if (server != null) {
                okHttpClient.interceptors().add(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        HttpUrl url = chain.request().httpUrl().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        // Only scheme, host and port are replaced; method, headers and body carry
                        // over through newBuilder.
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                });
            }
        }
    }

    public static void clearCache() {
        // cacheDir is null until init has run.
        FileUtils.deleteFile(cacheDir);
    }

    public static File getCacheDir() {
        return cacheDir;
    }

}
