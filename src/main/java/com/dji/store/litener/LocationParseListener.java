/*
 * Two argument-free callbacks reporting parse success or location failure.
 */
package com.dji.store.litener;

public interface LocationParseListener {
    void onParseSuccess();
    void onLocationFailed();
}
