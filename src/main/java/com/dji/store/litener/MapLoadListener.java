/*
 * One argument-free callback signalling that a map finished loading successfully.
 */
package com.dji.store.litener;

public interface MapLoadListener {
    void onMapLoadSuccess();
}
