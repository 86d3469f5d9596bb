package com.dji.store.model;

/**
 * Only the reply wrapper is used, for the cancel, interest and follow replies of a task.
 */
public class TaskCancelModel {
    public static class TaskCancelReturn extends BaseModel {
    }
}
