/*
 * Carries a task id in a public field that both the setter and direct writes can change.
 */
package com.dji.store.event;

public class ChooseParticipantDoneEvent {

    public int taskId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public ChooseParticipantDoneEvent(int taskId) {
        this.taskId = taskId;
    }
}
