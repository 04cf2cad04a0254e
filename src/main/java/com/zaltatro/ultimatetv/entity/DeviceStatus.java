package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What the gateway knows of this device: its type ("tv", "car", "voicebox",
 * "tvoperator") and whether it may download songs (1 yes).
 */
public class DeviceStatus {

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName("allow_download")
    public int allowDownload;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(int allowDownload) {
        this.allowDownload = allowDownload;
    }
}
