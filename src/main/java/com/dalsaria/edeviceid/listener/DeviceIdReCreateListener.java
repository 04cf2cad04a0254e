package com.dalsaria.edeviceid.listener;

/**
 * 设备 id 重新生成的回调
 */
public interface DeviceIdReCreateListener {

    /**
     * @param newDeviceId 新的设备 id
     */
    void onDeviceIdRecreate(String newDeviceId);
}
