/*
 * Holds one accompaniment-playlist category read from a JSON category node. Gson fills the three
 * public String fields through their @SerializedName keys, and the getters, setters and toString
 * only read or replace those same fields. A key missing from the JSON leaves its field null, and
 * toString then prints null inside the quotes.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 伴奏歌单分类
 * 返回的json中category结点的例子如下：
 *
 * <code>
 *     {
 *         "category_id": "200000952",
 *          "category_name": "ktv热歌",
 *          "category_img": "http://img.example/category.png",
 *     }
 * </code>
 *
 * <p>由category_id,category_name，category_img三部分组成。
 */
public class AccCategory {

    /**
     * Maps the key category_id and keeps the id as a String even though the sample value is all
     * digits, so no numeric parsing or overflow can happen here.
     */
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("category_img")
    public String categoryImg;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return "AccCategory{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryImg='" + categoryImg + '\'' +
                '}';
    }
}
