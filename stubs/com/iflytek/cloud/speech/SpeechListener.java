// Stand-in for the iFlytek speech SDK, which can't be had here: the outcome of a SpeechUser call.
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
