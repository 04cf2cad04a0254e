/*
 * Gson-mapped user credentials: the JSON keys userid and token fill the two public fields, which
 * the getters and setters also expose.
 */
package com.zaltatro.ultimatetv.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 *  用户信息
 */
public class KugouUser {

    @SerializedName("userid")
    public String kugouUserId;
    @SerializedName("token")
    public String kugouToken;


    /**
     * Because Gson uses this no-argument constructor, keys missing from the JSON leave the fields
     * as empty strings rather than null.
     */
    public KugouUser() {
        kugouUserId = "";
        kugouToken = "";
    }

    public String getKugouToken() {
        return kugouToken;
    }

    public String getKugouUserId() {
        return kugouUserId;
    }

    public void setKugouToken(String kugouToken) {
        this.kugouToken = kugouToken;
    }

    public void setKugouUserId(String kugouUserId) {
        this.kugouUserId = kugouUserId;
    }

    @Override
    public String toString() {
        return "KugouUser{" +
                "userid='" + kugouUserId + '\'' +
                ", token='" + kugouToken + '\'' +
                '}';
    }
}
