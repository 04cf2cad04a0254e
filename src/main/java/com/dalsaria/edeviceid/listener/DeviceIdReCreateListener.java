package com.dalsaria.edeviceid.listener;

/**
 * Told when the device id server has issued a (new) device id.
 */
public interface DeviceIdReCreateListener {

    void onDeviceIdRecreate(String newDeviceId);
}
