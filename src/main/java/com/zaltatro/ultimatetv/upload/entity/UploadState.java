/*
 * Keeps the external host, internal host and upload id of an upload. Gson fills them from the same
 * snake_case keys that UploadInitResult uses.
 */
package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadState {
    @SerializedName("external_host")
    public String externalHost;
    @SerializedName("internal_host")
    public String internalHost;
    @SerializedName("upload_id")
    public String uploadId;

    public String getExternalHost() {
        return externalHost;
    }

    public String getInternalHost() {
        return internalHost;
    }

    public String getUploadId() {
        return uploadId;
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

    @Override
    public String toString() {
        // Using the simple class name means the printed label follows the class if it is renamed.
        return UploadState.class.getSimpleName() + "{" +
                "externalHost='" + externalHost + '\'' +
                ", internalHost='" + internalHost + '\'' +
                ", uploadId='" + uploadId + '\'' +
                '}';
    }
}
