/*
 * Serializable bean that pairs a device identifier with a value named sn, with plain accessors.
 */
package com.dalsaria.andes.device.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    public String deviceId;
    public String sn;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSn() {
        return sn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Both values are printed in quotes, and a null field prints as 'null'.
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }
}
