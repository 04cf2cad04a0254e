/*
 * A payment config built through PayBuilder, carrying order number, price, product id, name,
 * description, pay callback and a free-form property string. All fields except property are
 * inherited from PayConfig. The constructor copies each builder field once, so later builder
 * changes do not reach built configs. createNew reloads a builder from an existing config so a
 * variant can be built with selected fields changed.
 */
package com.zenderex.jumpbridge.pay;

import com.zenderex.jumpbridge.interfaces.IPayCallback;

public class PayDefaultConfig extends PayConfig{
    public PayDefaultConfig(PayBuilder builder) {
        orderNumber = builder.orderNumber;
        productPrice = builder.productPrice;
        productId = builder.productId;
        productName = builder.productName;
        productDesc = builder.productDesc;
        mPayCallback = builder.mPayCallback;
        property = builder.property;
    }

    /**
     * Only this subclass declares property, so code that holds a plain PayConfig reference cannot
     * reach it without a cast.
     */
    public String property;

    public String getProperty(){
        return property;
    }

    public static class PayBuilder {

        public String orderNumber;// 业务方订单号
        /**
         * The price is kept as a String, so no numeric format or range is enforced here.
         */
        public String productPrice;// 商品价格
        public String productId;// 商品id
        public String productName;// 商品名称
        public String productDesc;// 商品描述
        public IPayCallback mPayCallback;// 监听
        public String property;

        /**
         * Each call returns a fresh config from the current builder values. Fields never set stay
         * null.
         */
        public PayDefaultConfig build() {
            return new PayDefaultConfig(this);
        }

        /**
         * Copies all seven fields, including property, into this builder and returns it. The pay
         * callback is shared by reference with the source config.
         */
        public PayBuilder createNew(PayDefaultConfig defaultconfig){
            this.orderNumber = defaultconfig.orderNumber;
            this.productPrice = defaultconfig.productPrice;
            this.productId = defaultconfig.productId;
            this.productName = defaultconfig.productName;
            this.productDesc = defaultconfig.productDesc;
            this.mPayCallback = defaultconfig.mPayCallback;
            this.property = defaultconfig.property;
            return this;
        }

        public PayBuilder setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public PayBuilder setProductPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public PayBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public PayBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PayBuilder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        /**
         * A null callback here means the facade's exception path sends no code 4 report.
         */
        public PayBuilder setPayCallback(IPayCallback mPayCallback) {
            this.mPayCallback = mPayCallback;
            return this;
        }

        public PayBuilder setProperty(String property){
            this.property = property;
            return this;
        }

    }

}
