/*
 * Pairs a session id with a push-permission flag, both set at construction and changeable through
 * setters.
 */
package com.dji.store.event;

public class GroupPushSetEvent {

    private int sessionId;

    private boolean allowPush;

    /**
     * Returns the sessionId field; the setter below writes the same field.
     */
    public int getmSessionId() {
        return sessionId;
    }

    public void setmSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isAllowPush() {
        return allowPush;
    }

    public void setAllowPush(boolean allowPush) {
        this.allowPush = allowPush;
    }

    public GroupPushSetEvent(int sessionId, boolean allowPush) {
        this.sessionId = sessionId;
        this.allowPush = allowPush;
    }
}
