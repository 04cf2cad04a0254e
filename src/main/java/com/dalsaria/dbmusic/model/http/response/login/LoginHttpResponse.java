package com.dalsaria.dbmusic.model.http.response.login;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

/**
 * @Description: 扫码登录 / 微信绑定结果
 */
public class LoginHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String uid;
        public String token;
        public String url;
        public int is_bind;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_bind() {
            return is_bind;
        }
    }
}
