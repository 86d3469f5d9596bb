/*
 * Wraps one PushModel reference, set at construction and replaceable via the setter; the getter
 * returns the stored reference itself.
 */
package com.dji.store.event;

import com.dji.store.model.PushModel;

public class MessageNotifyEvent {
    private PushModel pushModel;

    public PushModel getPushModel() {
        return pushModel;
    }

    public void setPushModel(PushModel pushModel) {
        this.pushModel = pushModel;
    }

    public MessageNotifyEvent(PushModel pushModel) {
        this.pushModel = pushModel;
    }
}
