package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 手机号登录结果: type 1 是一个账号(uid, token), type 2 是可选账号列表
 */
public class PhoneHttpResponse extends BaseHttpResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public int type;
        public String uid;
        public String token;
        public String mobile;
        @SerializedName("alert_message")
        public String alertMessage;
        public List<KuGouUserInfo> data;

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAlertMessage() {
            return alertMessage;
        }

        public List<KuGouUserInfo> getData() {
            return data;
        }
    }

    /**
     * 手机号下可选的一个账号
     */
    public static class KuGouUserInfo implements Serializable {
        public String uid;
        @SerializedName("nickname")
        public String name;
        @SerializedName("img")
        public String avatar;
        @SerializedName("is_vip")
        public int isVip;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsVip() {
            return isVip;
        }
    }
}
