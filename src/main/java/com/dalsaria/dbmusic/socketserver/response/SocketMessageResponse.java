/*
 * Decodes an incoming socket frame. It declares the same envelope keys as BaseSocketMessage again
 * rather than inheriting them, and adds a data object parsed into a SocketMessage. Gson fills the
 * public fields from their JSON keys, and callers read them through the getters.
 */
package com.dalsaria.dbmusic.socketserver.response;

import socketserver.message.SocketMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocketMessageResponse implements Serializable {

    @SerializedName("request_id")
    public String requestId;

    /**
     * Socket 关键字
     */
    @SerializedName("appkey")
    public String appKey;

    public String cmd;

    /**
     * 会话id
     */
    @SerializedName("to_ws_id")
    public String toWsId;

    /**
     * 房间id
     */
    @SerializedName("room_id")
    public String roomId;

    /**
     * 来自的会话id
     */
    @SerializedName("from_ws_id")
    public String fromWsId;

    /**
     * This is an int here, unlike the String in BaseSocketMessage. Gson leaves it at 0 when the
     * key is absent, and a non-numeric value in the JSON makes parsing fail.
     */
    @SerializedName("status_code")
    public int statusCode;


    @SerializedName("message")
    public String message;

    /**
     * 消息发送时间戳
     */
    @SerializedName("send_time")
    public String sendTime;


    /**
     * Holds the payload found under the data key; it stays null when the frame has no data key, so
     * callers of getSocketMessage must check for null.
     */
    @SerializedName("data")
    public SocketMessage socketMessage;

    public String getAppKey() {
        return appKey;
    }

    public String getCmd() {
        return cmd;
    }

    public String getFromWsId() {
        return fromWsId;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public SocketMessage getSocketMessage() {
        return socketMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getToWsId() {
        return toWsId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFromWsId(String fromWsId) {
        this.fromWsId = fromWsId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSocketMessage(SocketMessage socketMessage) {
        this.socketMessage = socketMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setToWsId(String toWsId) {
        this.toWsId = toWsId;
    }

}
