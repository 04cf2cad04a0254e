package com.dalsaria.dbmusic.socketserver.bean;

import java.io.Serializable;

/**
 * The "meta" object of a response: its result code (200 is success) and message.
 */
public class SocketMeta implements Serializable {

    public Integer code;
    public String message;

    public SocketMeta() {
    }

    public SocketMeta(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SocketMeta{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
