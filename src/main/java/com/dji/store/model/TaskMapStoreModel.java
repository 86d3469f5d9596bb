/*
 * Wraps a HashMap of TaskModel values keyed by String so the map can be serialized; that works
 * only if every stored TaskModel is serializable too.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.HashMap;

public class TaskMapStoreModel implements Serializable {

    HashMap<String, TaskModel> taskMap;

    public HashMap<String, TaskModel> getTaskMap() {
        return taskMap;
    }

    public void setTaskMap(HashMap<String, TaskModel> taskMap) {
        this.taskMap = taskMap;
    }
}
