/*
 * A user's profile as decoded by Gson: id, nickname, avatar image, a VIP flag and three membership
 * end times. The end times are kept as raw strings and are not parsed here, so their format is
 * whatever the JSON supplies. isVip is read directly from "is_vip" and is not derived from any of
 * those dates. The accessors only read or replace fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("userid")
    public String userId;

    @SerializedName("nick_name")
    public String nickName;

    /**
     * The JSON key is "img", not "avatar"; changing the annotation changes what Gson reads into
     * this field.
     */
    @SerializedName("img")
    public String avatar;

    @SerializedName("is_vip")
    public boolean isVip;

    /**
     * The end-time strings stay null when their keys are absent, because Gson only sets fields
     * present in the JSON.
     */
    @SerializedName("vip_end_time")
    public String vipEndTime;

    @SerializedName("car_vip_end_time")
    public String carVipEndTime;

    @SerializedName("svip_end_time")
    public String svipEndTime;

    public String getAvatar() {
        return avatar;
    }

    public String getCarVipEndTime() {
        return carVipEndTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarVipEndTime(String carVipEndTime) {
        this.carVipEndTime = carVipEndTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Bean-style setter paired with the isVip() getter; it writes the same field that Gson fills
     * from "is_vip".
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isVip=" + isVip +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", carVipEndTime='" + carVipEndTime + '\'' +
                ", svipEndTime='" + svipEndTime + '\'' +
                '}';
    }
}
