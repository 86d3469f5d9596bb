/*
 * Holds a PushModel in a public field, so callers may read or replace it without the accessors.
 */
package com.dji.store.event;

import com.dji.store.model.PushModel;

public class MessageUpdateEvent {

    public MessageUpdateEvent(PushModel pushModel) {
        this.mPushModel = pushModel;
    }

    public PushModel mPushModel;

    public PushModel getmPushModel() {
        return mPushModel;
    }

    public void setmPushModel(PushModel mPushModel) {
        this.mPushModel = mPushModel;
    }
}
