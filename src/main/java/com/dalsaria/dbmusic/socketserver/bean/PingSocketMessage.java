/*
 * Builds the heartbeat frame. The constructor takes the app key from the SocketManager singleton's
 * config, so that config must exist first. It then sets cmd to ping, blanks the session and room
 * ids, and attaches an empty data object that Gson writes as {}.
 */
package com.dalsaria.dbmusic.socketserver.bean;

import socketserver.client.SocketManager;
import com.google.gson.annotations.SerializedName;

public class PingSocketMessage extends BaseSocketMessage{


    public static final long serialVersionUID = 5115778213575966270L;

    @SerializedName("data")

    public PingData none;


    public PingSocketMessage() {
        appKey = SocketManager.getInstance().getConfig().getAppKey();
        cmd = Cmd.PING;
        toWsId = "";
        fromWsId = "";
        roomId = "";
        none = new PingData();
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public static class PingData {}
}
