/*
 * Carries a task id in a public field, also reachable through its getter and setter.
 */
package com.dji.store.event;

public class CommentDoneEvent {

    public int taskId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public CommentDoneEvent(int taskId) {
        this.taskId = taskId;
    }
}
