/*
 * Stand-in for the OTT operator's auth SDK result bean (com.lanvezo.ott.beans.BesTVResult), see AuthSdk.
 */
package com.lanvezo.ott.beans;

public class BesTVResult {

    public int code;
    public String msg;

    public BesTVResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BesTVResult{code=" + code + ", msg='" + msg + "'}";
    }
}
