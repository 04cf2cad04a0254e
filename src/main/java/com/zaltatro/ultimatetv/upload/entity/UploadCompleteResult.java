/*
 * Holds the JSON reply of an upload-complete call, filled by Gson. The hyphenated keys and "Etag"
 * map onto fields through SerializedName, while partnumber binds by its own field name. The
 * getters and setters only read or write the public fields, and toString prints all five values
 * for logging.
 */
package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadCompleteResult {
    public int partnumber;
    @SerializedName("x-bss-bucket")
    public String xBssBucket;
    @SerializedName("x-bss-filename")
    public String xBssFilename;
    @SerializedName("x-bss-hash")
    public String xBssHash;
    /**
     * Gson matches keys case-sensitively, so only the exact key "Etag" fills this field.
     */
    @SerializedName("Etag")
    public String etag;

    public String getEtag() {
        return etag;
    }

    public int getPartnumber() {
        return partnumber;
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

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setPartnumber(int partnumber) {
        this.partnumber = partnumber;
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

    @Override
    public String toString() {
        return "UploadCompleteEntity{" +
                "partnumber=" + partnumber +
                ", xBssBucket='" + xBssBucket + '\'' +
                ", xBssFilename='" + xBssFilename + '\'' +
                ", xBssHash='" + xBssHash + '\'' +
                ", etag='" + etag + '\'' +
                '}';
    }
}
