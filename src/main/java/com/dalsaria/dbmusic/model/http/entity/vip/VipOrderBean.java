package com.dalsaria.dbmusic.model.http.entity.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的订单中的一条订单
 */
public class VipOrderBean implements Serializable {

    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_name")
    public String name;
    @SerializedName("total_fee")
    public String price;
    @SerializedName("create_time")
    public String time;
    public String msg;
    /**
     * "1" 表示自动续费中, 可取消
     */
    @SerializedName("renew_status")
    public String renewStatus;
    public int status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public String getRenewStatus() {
        return renewStatus;
    }

    public int getStatus() {
        return status;
    }
}
