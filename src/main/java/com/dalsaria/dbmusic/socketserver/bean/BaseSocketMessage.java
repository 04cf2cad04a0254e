/*
 * Holds the common envelope of a socket frame as public fields. Gson maps each field to a
 * snake_case JSON key through @SerializedName. Plain getters and setters wrap the fields, and
 * toString lists them. Subclasses such as the ping message fill these fields and add their own
 * data.
 */
package com.dalsaria.dbmusic.socketserver.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseSocketMessage implements Serializable{


    /**
     * A fixed value keeps Java serialization of instances compatible when the set of fields
     * changes.
     */
    public static final long serialVersionUID = 5979424387136232947L;

    @SerializedName("request_id")

    public String requestId;

    /**
     * Socket 关键字
     */
    @SerializedName("appkey")

    public String appKey;

    @Cmd

    public String                          cmd;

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
     * This is a String here, while SocketMessageResponse reads the same status_code key as an int.
     */
    @SerializedName("status_code")

    public String statusCode;


    @SerializedName("message")

    public String message;

    /**
     * 消息发送时间戳
     */
    @SerializedName("send_time")

    public String sendTime;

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

    public String getStatusCode() {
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

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setToWsId(String toWsId) {
        this.toWsId = toWsId;
    }

    /**
     * Null fields print as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "BaseSocketMessage{" +
                "requestId='" + requestId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", cmd='" + cmd + '\'' +
                ", toWsId='" + toWsId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", fromWsId='" + fromWsId + '\'' +
                ", fromRoomId='" + roomId + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", sendTime='" + sendTime + '\'' +
                '}';
    }
}
