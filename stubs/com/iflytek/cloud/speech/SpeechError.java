// Stand-in for the iFlytek speech SDK, which can't be had here: why a speech call failed.
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
