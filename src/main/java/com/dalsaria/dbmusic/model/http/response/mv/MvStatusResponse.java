package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 用户对一个 MV 的收藏状态
 */
public class MvStatusResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public int status;
        @SerializedName("is_enjoy")
        public int isEnjoy;

        public int getStatus() {
            return status;
        }

        public int getIsEnjoy() {
            return isEnjoy;
        }
    }
}
