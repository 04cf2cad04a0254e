package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.Keep;

/**
 * A server answered with an error: its code (an HTTP status or the service's own) and message.
 */
@Keep
public class ServerException extends Exception {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ServerException{code=" + code + ", message=" + getMessage() + '}';
    }
}
