// Stand-in for the Netroid HTTP library, which can't be had here: a failed request, with its
// error code.
package com.duowan.mobile.netroid;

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
