/*
 * Envelope of one relay message, parsed from incoming JSON by Gson and also used by WanClient as
 * the holder of its own sn, fromId and toId.
 */
package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

public class WanMessage implements Serializable {

    /**
     * sn : xkdbdb38383838dnlfud
     * data : {"command":{"command":"Remote","from":1,"value":"1"},"message":""}
     * fromId : xkdbdb38383838dnlfud
     * type : PING
     * toId : 1
     */
    public WanMessageData data;
    public String fromId;
    /**
     * On incoming messages this holds the encoded type string, compared against
     * WanClient.getEncryptMessageType.
     */
    public String type;
    public String toId;
    public String sn;

    public WanMessageData getData() {
        return data;
    }

    public String getFromId() {
        return fromId;
    }

    public String getSn() {
        // Never returns null: a missing serial reads as an empty string.
        return sn == null ? "" : sn;
    }

    public String getToId() {
        // A missing toId reads as "-1" instead of null.
        return toId == null ? "-1" : toId;
    }

    public String getType() {
        return type;
    }

    public void setData(WanMessageData data) {
        this.data = data;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
