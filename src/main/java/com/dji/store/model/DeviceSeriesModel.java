/*
 * Groups DeviceEntity items under one series name. Both values are read-only and come from
 * reflective filling.
 */
package com.dji.store.model;

import java.util.List;

public class DeviceSeriesModel {
    private String series;
    private List<DeviceEntity> devices;

    public String getSeries() {
        return series;
    }

    public List<DeviceEntity> getDevices() {
        return devices;
    }
}
