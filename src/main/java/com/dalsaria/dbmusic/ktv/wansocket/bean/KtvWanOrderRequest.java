/*
 * A Gson-mapped, Serializable order request payload whose public fields bind to the JSON keys req,
 * ws_id, ktv, gift_id and ktv_id. The getters and setters only read and write those same fields,
 * so direct field access and the accessors are interchangeable. It travels as the data field of
 * KtvWanResponseMessage.
 */
package com.dalsaria.dbmusic.ktv.wansocket.bean;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KtvWanOrderRequest implements Serializable {

    /**
     * The Java name type carries the JSON key req, so code and wire names differ here.
     */
    @SerializedName("req")
    public String type;
    @SerializedName("ws_id")
    public String wsId;
    @SerializedName("ktv")
    public KtvSongBean ktv;
    @SerializedName("gift_id")
    public String giftId;
    @SerializedName("ktv_id")
    public String ktvId;

    public String getGiftId() {
        return giftId;
    }

    public KtvSongBean getKtv() {
        return ktv;
    }

    public String getKtvId() {
        return ktvId;
    }

    public String getType() {
        return type;
    }

    public String getWsId() {
        return wsId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setKtv(KtvSongBean ktv) {
        this.ktv = ktv;
    }

    public void setKtvId(String ktvId) {
        this.ktvId = ktvId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }
}
