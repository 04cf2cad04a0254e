package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 手机点歌(H5)二维码地址
 */
public class KtvH5OrderQRCodeResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * 二维码内容
         */
        public String path;
        @SerializedName("ws_id")
        public String wsId;
        @SerializedName("ws_url")
        public String wsUrl;

        public String getPath() {
            return path;
        }

        public String getWsId() {
            return wsId;
        }

        public String getWsUrl() {
            return wsUrl;
        }
    }
}
