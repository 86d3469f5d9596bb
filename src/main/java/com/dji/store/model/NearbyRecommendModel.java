/*
 * A reply wrapper whose data is a list of TaskModel items.
 */
package com.dji.store.model;

import java.util.List;

public class NearbyRecommendModel extends BaseModel {
    private List<TaskModel> data;

    public List<TaskModel> getData() {
        return data;
    }
}
