/*
 * Pairs an event code, meant as TASK_CREATE, TASK_CANCEL or TASK_MODIFY, with either a full
 * TaskModel or only a task id; the code is never checked.
 */
package com.dji.store.event;

import com.dji.store.model.TaskModel;

public class NearbyTaskEvent {

    public static final int TASK_CREATE = 1;

    public static final int TASK_CANCEL = 2;

    public static final int TASK_MODIFY = 3;

    private TaskModel taskModel;

    private int event;

    public TaskModel getTaskModel() {
        return taskModel;
    }

    public void setTaskModel(TaskModel taskModel) {
        this.taskModel = taskModel;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    private int taskId;

    /**
     * Leaves taskId at its default 0, so getTaskId returns 0 for events built this way.
     */
    public NearbyTaskEvent(TaskModel taskModel, int event) {
        this.taskModel = taskModel;
        this.event = event;
    }

    /**
     * Leaves taskModel null, so this form carries only the id and the event code.
     */
    public NearbyTaskEvent(int taskId, int event) {
        this.taskId = taskId;
        this.event = event;
    }
}
