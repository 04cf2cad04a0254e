/*
 * A Gson-mapped, Serializable order response payload that travels as the data field of
 * KtvWanRequestMessage. One message can carry a single song in ktv and a list in ktvs side by
 * side, plus resp, ws_id and ktv_id strings. The accessors are plain reads and writes of the
 * public fields.
 */
package com.dalsaria.dbmusic.ktv.wansocket.bean;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KtvWanOrderResponse implements Serializable {

    /**
     * Declared as String, so the song count is read as text rather than as a number.
     */
    @SerializedName("count")
    public String count;
    @SerializedName("ktvs")
    public List<KtvSongBean> ktvs;
    @SerializedName("ktv")
    public KtvSongBean ktv;

    @SerializedName("resp")
    public String resp;
    @SerializedName("ws_id")
    public String wsId;
    @SerializedName("ktv_id")
    public String ktvId;

    public String getCount() {
        return count;
    }

    public KtvSongBean getKtv() {
        return ktv;
    }

    public String getKtvId() {
        return ktvId;
    }

    public List<KtvSongBean> getKtvs() {
        return ktvs;
    }

    public String getResp() {
        return resp;
    }

    public String getWsId() {
        return wsId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setKtv(KtvSongBean ktv) {
        this.ktv = ktv;
    }

    public void setKtvId(String ktvId) {
        this.ktvId = ktvId;
    }

    public void setKtvs(List<KtvSongBean> ktvs) {
        this.ktvs = ktvs;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }
}
