package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

/**
 * 外网连接的双方：本机 id（fromId）和要连接的服务端 id（toId）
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
