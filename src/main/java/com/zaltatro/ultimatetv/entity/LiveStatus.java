/*
 * Holds three integer states of a live stream, overall and for horizontal and vertical pull, read
 * from the JSON keys status, horizontal and vertical, with plain getters and setters.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播状态
 */
public class LiveStatus implements Serializable {
    /**
     * 直播状态
     */
    public int status;

    /**
     * 横屏拉流状态
     */
    @SerializedName(value = "horizontal")
    public int horizontalStatus;

    /**
     * 竖屏拉流状态
     */
    @SerializedName(value = "vertical")
    public int verticalStatus;

    public int getHorizontalStatus() {
        return horizontalStatus;
    }

    /**
     * Each status is an unvalidated int, and the class defines no constants for its values, so
     * their meaning lies outside this class.
     */
    public int getStatus() {
        return status;
    }

    public int getVerticalStatus() {
        return verticalStatus;
    }

    public void setHorizontalStatus(int horizontalStatus) {
        this.horizontalStatus = horizontalStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVerticalStatus(int verticalStatus) {
        this.verticalStatus = verticalStatus;
    }

    @Override
    public String toString() {
        // Prints the Java field names horizontalStatus and verticalStatus rather than the JSON
        // keys.
        return "LiveStatus{" +
                "status=" + status +
                ", horizontalStatus=" + horizontalStatus +
                ", verticalStatus=" + verticalStatus +
                '}';
    }
}
