/*
 * Carries an unread count in a public mutable field; the getter and setter read and write that
 * same field.
 */
package com.dji.store.event;

public class MessageCountNotifyEvent {

    public int mUnReadCount;

    public int getUnReadCount() {
        return mUnReadCount;
    }

    public void setUnReadCount(int mUnReadCount) {
        this.mUnReadCount = mUnReadCount;
    }

    public MessageCountNotifyEvent(int unReadCount) {
        mUnReadCount = unReadCount;
    }
}
