package com.zenderex.logupdate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the log page shows and what an upload is tagged with: the instructions, the group QR
 * text, and the device facts (uuid first).
 */
public class LogViewBuilder {

    public String title;
    public List<LogInfoVm> logInfoVms = new ArrayList<>();
    public String qrTitle;
    public String qrInfo;
    public String describeInfo;
    public String uuid;
    public String versionCode;
    public String channel;
    public String systemCode;
    public String netState;
    public String ip;
    public String factoryInfo;
    public String deviceInfo;
    public String packageName;

    public static LogViewBuilder create() {
        return new LogViewBuilder();
    }

    public LogViewBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public LogViewBuilder setLogInfoVms(List<LogInfoVm> logInfoVms) {
        this.logInfoVms = logInfoVms == null ? new ArrayList<>() : logInfoVms;
        return this;
    }

    public LogViewBuilder setQrTitle(String qrTitle) {
        this.qrTitle = qrTitle;
        return this;
    }

    public LogViewBuilder setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
        return this;
    }

    public LogViewBuilder setDescribeInfo(String describeInfo) {
        this.describeInfo = describeInfo;
        return this;
    }

    public LogViewBuilder setUUID(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public LogViewBuilder setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public LogViewBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LogViewBuilder setSystemCode(String systemCode) {
        this.systemCode = systemCode;
        return this;
    }

    public LogViewBuilder setNetState(String netState) {
        this.netState = netState;
        return this;
    }

    public LogViewBuilder setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public LogViewBuilder setFactoryInfo(String factoryInfo) {
        this.factoryInfo = factoryInfo;
        return this;
    }

    public LogViewBuilder setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    /**
     * Takes the package name from the loader, which knows it once initialised.
     */
    public LogViewBuilder build() {
        this.packageName = LogLoader.getInstance().packageName;
        return this;
    }

    /**
     * The device facts in display order: 0 uuid, 1 version, 2 channel, 3 system, 4 network,
     * 5 ip, 6 factory info, 7 device info.
     */
    public Map<Integer, String> getDeviceInfoMap() {
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(0, uuid);
        map.put(1, versionCode);
        map.put(2, channel);
        map.put(3, systemCode);
        map.put(4, netState);
        map.put(5, ip);
        map.put(6, factoryInfo);
        map.put(7, deviceInfo);
        return map;
    }
}
