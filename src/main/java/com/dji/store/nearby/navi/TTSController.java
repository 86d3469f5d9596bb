/*
 * Speaks navigation prompts through a speech synthesizer that is configured from saved
 * preferences. init logs the speech user in and creates the synthesizer. playText speaks only
 * while the ready flag is set, and the synthesizer's begin and completion callbacks toggle that
 * flag, so text arriving during an utterance is dropped rather than queued. destroy stops speech
 * and drops the synthesizer, and playText recreates it on demand.
 */
package com.dji.store.nearby.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dji.store.R;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.speech.SynthesizerListener;

public class TTSController implements SynthesizerListener {

    private Context context;

    private SpeechSynthesizer synthesizer;

    public static TTSController getInstance(Context context) {
        // Returns a new controller on every call, so separate callers share no synthesizer or
        // ready state.
        return new TTSController(context);
    }

    TTSController(Context context) {
        this.context = context;
    }

    public void init() {
        // The login listener ignores all of its callbacks, so a failed login is not reported
        // anywhere.
        SpeechUser.getUser().login(context, null, null, "appid=YOUR_APP_ID", loginListener);
        synthesizer = SpeechSynthesizer.createSynthesizer(context);
        applyVoiceParams();
    }

    private SpeechListener loginListener = new SpeechListener() {
        @Override
        public void onEvent(int i, Bundle bundle) {
        }

        @Override
        public void onData(byte[] bytes) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
        }
    };
    /**
     * Starts true and is false from onSpeakBegin until onCompleted, which covers one utterance.
     */
    boolean ready = true;

    public void playText(String text) {
        if (ready) {

            // Created lazily after destroy, or when init was never called.
            if (synthesizer == null) {
                synthesizer = SpeechSynthesizer.createSynthesizer(context);
                applyVoiceParams();
            }
            // This controller receives the callbacks that flip ready.
            synthesizer.startSpeaking(text, this);
        }
    }

    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    private void applyVoiceParams() {
        // The voice name comes from a string resource, not from preferences.
        synthesizer.setParameter("voice_name",
                context.getString(R.string.preference_default_tts_role));

        // The keys name the saved speech settings; unset ones use the middle of the 0-100 range.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Preferences hold these values as strings, and the "50" default applies to each missing
        // key separately.
        synthesizer.setParameter("speed",
                preferences.getString(context.getString(R.string.preference_key_tts_speed), "50"));

        synthesizer.setParameter("volume",
                preferences.getString(context.getString(R.string.preference_key_tts_volume), "50"));

        synthesizer.setParameter("pitch",
                preferences.getString(context.getString(R.string.preference_key_tts_pitch), "50"));
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // Receives the utterance's SpeechError, null or not, and reopens playText either way.
        ready = true;
    }

    @Override
    public void onSpeakBegin() {
        ready = false;
    }

    @Override
    public void onBufferProgress(int i, int i2, int i3, String s) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int i, int i2, int i3) {
    }

    /**
     * ready is set again, and a later playText creates a fresh synthesizer.
     */
    public void destroy() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer = null;
        }
        ready = true;
    }

}
