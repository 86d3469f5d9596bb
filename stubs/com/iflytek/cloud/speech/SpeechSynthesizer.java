// Stand-in for the iFlytek speech SDK, which can't be had here: text to speech. There is no
// voice engine, so nothing is heard: an utterance begins and completes at once (on the main
// looper), and stopSpeaking ends it before it completes.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public void startSpeaking(String text, final SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeakProgress(100, 0, 0);
                        listener.onCompleted(null);
                    }
                });
            }
        });
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }
}
