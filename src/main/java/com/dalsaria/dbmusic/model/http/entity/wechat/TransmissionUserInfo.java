package com.dalsaria.dbmusic.model.http.entity.wechat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信传图: 发送图片的一个微信用户
 */
public class TransmissionUserInfo implements Serializable {

    public String openid;
    public String nickname;
    @SerializedName("headimgurl")
    public String avatar;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
