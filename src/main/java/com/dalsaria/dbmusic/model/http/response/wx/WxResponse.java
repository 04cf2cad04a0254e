package com.dalsaria.dbmusic.model.http.response.wx;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

/**
 * @Description: 微信传图入口: 二维码图片和码
 */
public class WxResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String img;
        public String code;

        public String getImg() {
            return img;
        }

        public String getCode() {
            return code;
        }
    }
}
