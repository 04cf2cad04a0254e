/*
 * Login credentials decoded by Gson from the "userid", "token" and "expire" keys; isValid is the
 * only check on them.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserAuth {
    @SerializedName("userid")
    public String userId;

    public String token;

    @SerializedName("expire")
    public long expireTime;

    public long getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * True only when both userId and token are non-null and non-empty. expireTime is not
     * consulted, so an expired token still passes. Example: userId "42" with token "" gives false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserAuth{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
