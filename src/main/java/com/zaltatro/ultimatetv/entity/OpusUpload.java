package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The published opus of an upload: its id.
 */
public class OpusUpload {

    @SerializedName("opus_id")
    public String opusId;

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }
}
