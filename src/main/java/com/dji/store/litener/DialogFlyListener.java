/*
 * Declares two argument-free callbacks, one for viewing and one for sharing.
 */
package com.dji.store.litener;

public interface DialogFlyListener {
    void  onView();
    void  onShare();
}
