package com.dji.store.task;

/**
 * Listener that takes the reply as text, and a failure as the server's error code and message.
 */
public interface HttpRequestCallback {
    void onRequestSuccess(String response);

    void onRequestFailed(String code, String message);
}
