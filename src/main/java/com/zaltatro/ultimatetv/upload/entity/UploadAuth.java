package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The authorization the upload service grants for one file; it goes with every later upload
 * request.
 */
public class UploadAuth {

    @SerializedName("authorization")
    public String authorization;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public String toString() {
        return "UploadAuth{authorization='" + authorization + "'}";
    }
}
