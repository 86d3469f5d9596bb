package com.duowan.mobile.netroid;

/**
 * Stand-in for the Netroid HTTP library's error type, which can't be had here. The app only hands it
 * to its listeners; HttpRequest makes one from a failed request's status and message.
 */
public class NetroidError extends Exception {
    private final int errorCode;

    public NetroidError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
