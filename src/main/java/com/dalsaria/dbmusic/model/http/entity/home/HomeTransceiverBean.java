/*
 * Holds a home-page row of TransceiverBean children that Gson reads from "list", "rec_radio5_list"
 * or "data". getChildData returns that same list to HomeBaseItem callers, and the class declares
 * Serializable instead of Parcelable.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeTransceiverBean extends HomeBaseItem<TransceiverBean> implements Serializable {
    @SerializedName(value = "list",alternate = {"rec_radio5_list", "data"})
    public List<TransceiverBean> data;

    @Override
    public List<TransceiverBean> getChildData() {
        return data;
    }

    public List<TransceiverBean> getData() {
        return data;
    }

    public void setData(List<TransceiverBean> data) {
        this.data = data;
    }
}
