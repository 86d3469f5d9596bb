/*
 * Logs the full stack trace of any uncaught throwable through Ln.e, then hands the same thread and
 * throwable to the handler passed to the constructor.
 */
package com.dji.store.common;

import android.content.Context;
import android.util.Log;

import com.dji.store.util.Ln;

public class DjiCrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public DjiCrashHandler(Context context, Thread.UncaughtExceptionHandler handler) {
        this.context = context;
        this.defaultHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Ln.e(Log.getStackTraceString(throwable));

        // With a null delegate the throwable is only logged.
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
