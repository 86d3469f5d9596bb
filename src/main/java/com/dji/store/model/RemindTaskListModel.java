/*
 * Serializable holder for a list of reminder id strings, set and read whole through one setter and
 * getter with no copy or null check.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务提醒列表
 *
 */
public class RemindTaskListModel implements Serializable {

    private List<String> remindIdList;

    public List<String> getRemindIdList() {
        return remindIdList;
    }

    public void setRemindIdList(List<String> remindIdList) {
        this.remindIdList = remindIdList;
    }
}
