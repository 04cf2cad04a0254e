/*
 * Wraps an HTTP reply's status in a SocketMeta held in meta, which may be null. The readers fall
 * back to the caller's default, or to an empty message, when meta or its code is missing, and
 * setCode creates meta on demand.
 */
package com.dalsaria.dbmusic.model.http.response;

import com.dalsaria.dbmusic.socketserver.bean.SocketMeta;

import java.io.Serializable;

public class BaseHttpResponse implements Serializable {

    public SocketMeta meta;

    public BaseHttpResponse() {
    }

    public BaseHttpResponse(int code, String message) {
        meta = new SocketMeta(code, message);
    }

    /**
     * Returns defValue when there is no code; otherwise it is true only for code 200, so a code of
     * 404 gives false.
     */
    public boolean isBizSucceed(boolean defValue) {
        boolean isBizSucceed = defValue;
        if (meta != null && meta.getCode() != null) {
            isBizSucceed = meta.getCode() == 200;
        }
        return isBizSucceed;
    }

    public Integer getCode() {
        return meta == null ? null : meta.getCode();
    }

    public void setCode(int code) {
        if (meta == null) {
            meta = new SocketMeta();
        }
        meta.setCode(code);
    }


    /**
     * Uses the same null fallback as isBizSucceed but yields the raw code instead of a success
     * flag.
     */
    public int getCode(int defVal) {
        int code = defVal;
        if (meta != null && meta.getCode() != null) {
            code = meta.getCode();
        }

        return code;
    }

    public String getMessage() {
        return meta == null ? "" : meta.getMessage();
    }

    @Override
    public String toString() {
        return "BaseHttpResponse{" +
                "meta=" + meta +
                '}';
    }
}
