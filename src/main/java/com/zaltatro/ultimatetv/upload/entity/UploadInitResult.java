/*
 * Holds the JSON reply that starts an upload: hash, bucket and filename keys, an external and an
 * internal host, an upload id and an authorization value. Gson fills the annotated fields from
 * hyphenated or snake_case keys, while authorization binds by its field name. UploadState declares
 * the same host and upload_id keys, so it can be parsed from this same JSON when only those three
 * values are needed.
 */
package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadInitResult {
    @SerializedName("x-bss-hash")
    public String xBssHash;
    @SerializedName("x-bss-bucket")
    public String xBssBucket;
    @SerializedName("x-bss-filename")
    public String xBssFilename;
    @SerializedName("external_host")
    public String externalHost;
    @SerializedName("internal_host")
    public String internalHost;
    /**
     * The key is snake_case "upload_id" here, while UploadPartResult reads its uploadId from the
     * key "uploadId", so a value in one reply shape does not fill the other class.
     */
    @SerializedName("upload_id")
    public String uploadId;
    /**
     * No SerializedName, so Gson reads the key "authorization" exactly as spelled.
     */
    public String authorization;

    public String getAuthorization() {
        return authorization;
    }

    public String getExternalHost() {
        return externalHost;
    }

    public String getInternalHost() {
        return internalHost;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getxBssBucket() {
        return xBssBucket;
    }

    public String getxBssFilename() {
        return xBssFilename;
    }

    public String getxBssHash() {
        return xBssHash;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setExternalHost(String externalHost) {
        this.externalHost = externalHost;
    }

    public void setInternalHost(String internalHost) {
        this.internalHost = internalHost;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setxBssBucket(String xBssBucket) {
        this.xBssBucket = xBssBucket;
    }

    public void setxBssFilename(String xBssFilename) {
        this.xBssFilename = xBssFilename;
    }

    public void setxBssHash(String xBssHash) {
        this.xBssHash = xBssHash;
    }

    /**
     * The output includes the authorization string verbatim along with the hosts and upload id, so
     * anything that logs this object writes that value too.
     */
    @Override
    public String toString() {
        return "UploadInitEntity{" +
                "xBssHash='" + xBssHash + '\'' +
                ", xBssBucket='" + xBssBucket + '\'' +
                ", xBssFilename='" + xBssFilename + '\'' +
                ", externalHost='" + externalHost + '\'' +
                ", internalHost='" + internalHost + '\'' +
                ", uploadId='" + uploadId + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
