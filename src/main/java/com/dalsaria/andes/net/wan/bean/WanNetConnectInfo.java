package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

/**
 * Who a WAN connection speaks for: fromId is this device, toId the server side it joins.
 */
public class WanNetConnectInfo implements Serializable {

    public String fromId;
    public String toId;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
