/*
 * Serializable holder pairing a status code with an Mv. The Mv constructor sets code 0, and the
 * int constructor leaves mv null.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import com.zaltatro.ultimatetv.entity.Mv;

import java.io.Serializable;

public class MvInfoBean implements Serializable {
    public int code;
    public Mv mv;

    public MvInfoBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Mv getMv() {
        return mv;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMv(Mv mv) {
        this.mv = mv;
    }

    public MvInfoBean(Mv mv) {
        this.mv = mv;
        this.code = 0;
    }
}
