package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of user/refresh/token: the user's credentials plus whether they were renewed.
 */
public class RefreshToken extends UserAuth {

    /**
     * 1 when the token was renewed and should replace the stored one.
     */
    @SerializedName("refresh")
    public int refresh;

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        return "RefreshToken{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", expireTime=" + expireTime +
                ", refresh=" + refresh +
                '}';
    }
}
