/*
 * Serializable holder of payment order data: a debug flag, the buyer, the original order number,
 * callback and return URLs, a renew price and a type, all kept as plain fields.
 */
package com.dalsaria.jumpbridge.pay_base;

import java.io.Serializable;

public class DataVm implements Serializable {

    public boolean isDebug;

    public String buyer;

    public String originalOrderNo;
    public String callback_url;

    /**
     * The price is held as a String, so no numeric parsing or range check happens here.
     */
    public String renew_price;

    public String returnUrl;

    public String type;

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Returns this so the debug, original order number and callback URL setters can be chained;
     * the other setters return void and end a chain.
     */
    public DataVm setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public DataVm setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
        return this;
    }

    public DataVm setCallback_url(String callback_url) {
        this.callback_url = callback_url;
        return this;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getRenew_price() {
        return renew_price;
    }

    public void setRenew_price(String renew_price) {
        this.renew_price = renew_price;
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
