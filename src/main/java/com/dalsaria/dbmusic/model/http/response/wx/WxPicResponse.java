package com.dalsaria.dbmusic.model.http.response.wx;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 微信传图: 未下载的图片列表
 */
public class WxPicResponse extends BaseHttpResponse implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("img_id")
        public String imgId;
        @SerializedName("img_url")
        public String imgUrl;

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
