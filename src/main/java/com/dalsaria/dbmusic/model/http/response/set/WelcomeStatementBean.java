package com.dalsaria.dbmusic.model.http.response.set;

import java.io.Serializable;

/**
 * 按类型(1..5)给出的一句文案
 */
public class WelcomeStatementBean implements Serializable {

    public int type;
    public String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
