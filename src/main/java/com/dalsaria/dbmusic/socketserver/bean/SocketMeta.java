package com.dalsaria.dbmusic.socketserver.bean;

import java.io.Serializable;

/**
 * 响应的状态部分：业务码和说明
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
