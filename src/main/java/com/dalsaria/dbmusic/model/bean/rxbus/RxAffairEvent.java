package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 局域网上传的事务通知
 */
public class RxAffairEvent implements Serializable {

    public int code;
    public String message;
    public Object data;

    public RxAffairEvent() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
