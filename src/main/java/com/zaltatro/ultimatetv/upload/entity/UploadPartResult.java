/*
 * Holds the per-part reply of a chunked upload: part number, total length, an already-uploaded
 * count, upload id and authorization. Only total_length is renamed for Gson, and every other field
 * binds by its Java name. The getters and setters only read or write the public fields.
 */
package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadPartResult {
    public int partnumber;
    @SerializedName("total_length")
    public int totalLength;
    /**
     * Bound by Java name, so Gson expects the camelCase key "alreadyUpload" for this field.
     */
    public int alreadyUpload;
    /**
     * The key here is "uploadId", not the "upload_id" used by UploadInitResult and UploadState.
     */
    public String uploadId;
    public String authorization;

    public int getAlreadyUpload() {
        return alreadyUpload;
    }

    public String getAuthorization() {
        return authorization;
    }

    public int getPartnumber() {
        return partnumber;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setAlreadyUpload(int alreadyUpload) {
        this.alreadyUpload = alreadyUpload;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setPartnumber(int partnumber) {
        this.partnumber = partnumber;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public String toString() {
        return "UploadingEntity{" +
                "partnumber=" + partnumber +
                ", totalLength=" + totalLength +
                ", alreadyUpload=" + alreadyUpload +
                ", uploadId='" + uploadId + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
