/*
 * Carries a device's allowance for skipping login as parsed by Gson: an expiry and a use date held
 * as unparsed strings, a use status code and a count of allowed times. The getters and setters
 * only read and write the public fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceExcuseLoginInfo implements Serializable {
    /**
     * 过期时间
     */
    @SerializedName("expire_time")
    public String expireTime;
    /**
     * Integer code from "use_status"; its values are not interpreted here, and it stays 0 when the
     * key is missing.
     */
    @SerializedName("use_status")
    public int useStatus;
    /**
     * 可以免登的次数
     */
    public int times;
    /**
     * 使用的时间
     */
    @SerializedName("use_date")
    public String useDate;

    public String getExpireTime() {
        return expireTime;
    }

    public int getTimes() {
        return times;
    }

    public String getUseDate() {
        return useDate;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    @Override
    public String toString() {
        return "DeviceExcuseLoginInfo{" +
                "expireTime='" + expireTime + '\'' +
                ", useStatus='" + useStatus + '\'' +
                ", useDate=" + useDate +
                '}';
    }
}
