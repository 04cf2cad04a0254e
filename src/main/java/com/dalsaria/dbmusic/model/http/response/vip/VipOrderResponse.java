package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 我的订单(分页)
 */
public class VipOrderResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("list")
        public List<VipOrderBean> data;
        public int total;
        @SerializedName("total_page")
        public int totalPage;

        public List<VipOrderBean> getData() {
            return data;
        }

        public void setData(List<VipOrderBean> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
