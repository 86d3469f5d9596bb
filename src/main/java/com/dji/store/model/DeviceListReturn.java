/*
 * A response model that adds a list of device series, stored under data, to the fields inherited
 * from BaseModel.
 */
package com.dji.store.model;

import java.util.List;

public class DeviceListReturn extends BaseModel {
    private List<DeviceSeriesModel> data;

    public void setData(List<DeviceSeriesModel> data) {
        this.data = data;
    }

    public List<DeviceSeriesModel> getData() {
        return data;
    }
}
