package com.zenderex.jumpbridge.pay;

import com.zenderex.jumpbridge.interfaces.IPayCallback;

/**
 * What a channel payment is started with: the order, the product and the callback told the
 * result.
 */
public class PayConfig {

    public String orderNumber;
    public String productPrice;
    public String productId;
    public String productName;
    public String productDesc;
    public IPayCallback mPayCallback;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public IPayCallback getPayCallback() {
        return mPayCallback;
    }
}
