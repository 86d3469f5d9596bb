/*
 * Pairs a required device with a self_provide flag. The flag reads false until set, and the device
 * may remain null.
 */
package com.dji.store.model;

import java.io.Serializable;

public class DeviceRequireEntity  implements Serializable {
    private DeviceEntity device;
    private boolean self_provide;

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    public void setSelf_provide(boolean self_provide) {
        this.self_provide = self_provide;
    }

    public DeviceEntity getDevice() {
        return device;
    }

    public boolean isSelf_provide() {
        return self_provide;
    }

}
