/*
 * Member profile deserialized with Gson, mapping JSON keys such as userid, nick_name and img onto
 * Java fields. It has getters for all five fields and setters for three of them.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * K歌会员信息
 */
public class KsingMember implements Serializable {

    /**
     * 用户id
     */
    @SerializedName(value = "userid")
    public String userId;

    /**
     * 昵称
     */
    @SerializedName(value = "nick_name")
    public String nickName;

    /**
     * 头像
     */
    @SerializedName(value = "img")
    public String avatar;

    /**
     * 是否VIP
     */
    @SerializedName(value = "is_vip")
    public int isVip;

    /**
     * 到期时间
     */
    @SerializedName(value = "vip_end_time")
    public String vipEndTime;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the raw int from is_vip; which values mean VIP is not decided here.
     */
    public int getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The end time stays the unparsed string from vip_end_time. Like isVip, it has no setter, so
     * it changes only by direct field access or by deserialization.
     */
    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "KsingMember{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isVip=" + isVip +
                ", vipEndTime='" + vipEndTime + '\'' +
                '}';
    }
}
