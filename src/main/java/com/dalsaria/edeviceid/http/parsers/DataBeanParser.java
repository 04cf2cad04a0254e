package com.dalsaria.edeviceid.http.parsers;

import com.google.gson.Gson;

/**
 * Reads the device id server's JSON answer; an empty body gives a DeviceInfo with code -1.
 */
public class DataBeanParser {

    public DeviceInfo parse(String json) {
        DeviceInfo info = json == null || json.trim().isEmpty() ? null : new Gson().fromJson(json, DeviceInfo.class);
        return info == null ? new DeviceInfo() : info;
    }
}
