/*
 * Serializable VIP product that Gson parses from JSON. Every value, prices included, is kept as
 * the raw string that was received. @SerializedName maps the snake_case keys, and unannotated
 * fields must match their JSON key exactly.
 */
package com.dalsaria.dbmusic.model.http.entity.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipGoodBean implements Serializable {

    public String desc;
    /**
     * Read from "goods_id"; note the singular field name.
     */
    @SerializedName("goods_id")
    public String goodId;
    public String name;
    /**
     * Prices are strings, so any comparison or sum needs parsing first, and a missing key leaves
     * null rather than 0.
     */
    @SerializedName("origin_price")
    public String originalPrice;
    /**
     * Has no annotation, so Gson only fills it from the exact key "payMonthly".
     */
    public String payMonthly;
    public String price;
    @SerializedName("qrcode_url")
    public String qrcodeUrl;
    /**
     * Holds the URL from "tag_img"; the field name drops the "img" part.
     */
    @SerializedName("tag_img")
    public String tag;
    /**
     * Filled from "v2_tag_img" and kept separate from tag, so each can be read on its own.
     */
    @SerializedName("v2_tag_img")
    public String tag2;
    /**
     * Read from "discount_desc", so a JSON key named "vipDiscount" would be ignored.
     */
    @SerializedName("discount_desc")
    public String vipDiscount;

    /**
     * Like vipDescImgFoc below, it matches its own field name as the key and stays null when that
     * key is absent.
     */
    public String vipDescImgNor;
    public String vipDescImgFoc;

    public String getDesc() {
        return desc;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPayMonthly() {
        return payMonthly;
    }

    public String getPrice() {
        return price;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTag2() {
        return tag2;
    }

    public String getVipDescImgFoc() {
        return vipDescImgFoc;
    }

    public String getVipDescImgNor() {
        return vipDescImgNor;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayMonthly(String payMonthly) {
        this.payMonthly = payMonthly;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setVipDescImgFoc(String vipDescImgFoc) {
        this.vipDescImgFoc = vipDescImgFoc;
    }

    public void setVipDescImgNor(String vipDescImgNor) {
        this.vipDescImgNor = vipDescImgNor;
    }

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }
}
