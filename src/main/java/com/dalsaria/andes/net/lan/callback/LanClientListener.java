/*
 * Callbacks for a client WebSocket's life cycle: open with the server handshake, text received,
 * close with code and reason, and errors.
 */
package com.dalsaria.andes.net.lan.callback;

import org.java_websocket.handshake.ServerHandshake;

public interface LanClientListener {

    void onConnectOpen(ServerHandshake serverHandshake);

    void onMessage(String message);

    void onConnectClose(int code, String reason, boolean remote) ;

    void onError(Exception ex);
}
