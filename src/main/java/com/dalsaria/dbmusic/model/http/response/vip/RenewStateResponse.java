/*
 * Gson reads a renewal-state reply into these classes, with the fields shared by all replies
 * coming from BaseHttpResponse. Both the outer class and DataBean implement Serializable, so a
 * whole reply can go through Java serialization. Every setter returns its own object so calls can
 * be chained.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RenewStateResponse extends BaseHttpResponse implements Serializable {
    /**
     * Null when the JSON has no "data" key.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public RenewStateResponse setData(DataBean data) {
        this.data = data;
        return this;
    }

    /**
     * Every field is a String passed through as received, with no checks on format or emptiness.
     */
    public static class DataBean implements Serializable {
        @SerializedName("product_id")
        public String productId;       /*产品id*/
        @SerializedName("product_name")
        public String productName;     /*产品名称*/
        @SerializedName("order_no")
        public String orderNo;         /*下单单号*/
        @SerializedName("callback_url")
        public String callbackUrl;     /*回调地址*/
        public String buyer;
        public String originalOrderNo; /*原始订单号标识*/

        public String getBuyer() {
            return buyer;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOriginalOrderNo() {
            return originalOrderNo;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * Like the other setters here, this returns this so calls can be chained, for example
         * setBuyer(b).setOrderNo(n).
         */
        public DataBean setBuyer(String buyer) {
            this.buyer = buyer;
            return this;
        }

        public DataBean setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        public DataBean setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public DataBean setOriginalOrderNo(String originalOrderNo) {
            this.originalOrderNo = originalOrderNo;
            return this;
        }

        public DataBean setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public DataBean setProductName(String productName) {
            this.productName = productName;
            return this;
        }
    }
}
