/*
 * Signals an initialisation failure through RxCompatException with a fixed base message; the
 * public codes and msg fields start at 0 and null and change only through the setters or direct
 * assignment.
 */
package com.dalsaria.dbmusic.model.error.mv;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 初始化异常
 */

public class InitException extends RxCompatException {
    /**
     * 错误code
     */
    public int codes;
    /**
     * 错误简述
     */
    public String msg;

    public InitException() {
        super("初始化异常");
    }

    public int getCodes() {
        return codes;
    }

    public String getMsg() {
        return msg;
    }

    public void setCodes(int codes) {
        this.codes = codes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
