// Stand-in for the iFlytek speech SDK, which can't be had here: signs the app in to the speech
// service. There is no service and nothing to check, so sign-in completes at once (on the main
// looper) without an error.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {

    private static final SpeechUser USER = new SpeechUser();

    public static SpeechUser getUser() {
        return USER;
    }

    public boolean login(Context context, String userName, String password, String params,
            final SpeechListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        });
        return true;
    }
}
