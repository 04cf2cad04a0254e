/*
 * Gson reads an order reply into these classes: the shared response fields come from
 * BaseHttpResponse, and the order details sit in the nested DataBean held by data. The fields are
 * public, so callers can read them directly or use the accessors. Each value, prices included,
 * stays a String exactly as the server sent it, and nothing here parses or checks it.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

public class OrderResponse extends BaseHttpResponse {

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null when the reply has no "data" key, since nothing here sets a default.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * Several fields take names that differ from their JSON keys: total_fee goes to price,
         * goods_desc to desc, goods_name to name and goods_id to goodId.
         */
        @SerializedName("order_no")
        public String orderNo;
        @SerializedName("total_fee")
        public String price;
        @SerializedName("renew_price")
        public String renewPrice;
        @SerializedName("goods_desc")
        public String desc;
        @SerializedName("goods_name")
        public String name;
        @SerializedName("goods_id")
        public String goodId;
        public String type;
        public String buyer;
        @SerializedName("return_url")
        public String returnUrl;
        @SerializedName("callback_url")
        public String callbackUrl;

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        /**
         * This setter returns this so calls can be chained. The other setters in this class return
         * void.
         */
        public DataBean setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRenewPrice() {
            return renewPrice;
        }

        public void setRenewPrice(String renewPrice) {
            this.renewPrice = renewPrice;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
