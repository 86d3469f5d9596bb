/*
 * Pairs a session id with a user id, both set at construction and mutable through setters.
 */
package com.dji.store.event;

public class GroupQuitEvent {

    private int sessionId;
    private int userId;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Session id comes first, then user id; swapping them still compiles since both are int.
     */
    public GroupQuitEvent(int sessionId, int userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }
}
