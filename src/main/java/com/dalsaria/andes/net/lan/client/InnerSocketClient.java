/*
 * Thin WebSocketClient subclass that passes the library's open, text-message, close and error
 * events on to a LanClientListener. Each event is dropped while no listener is set.
 */
package com.dalsaria.andes.net.lan.client;

import com.dalsaria.andes.net.lan.callback.LanClientListener;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

public class InnerSocketClient extends WebSocketClient {

    /**
     * LanSocketClient sets this whenever it creates or replaces the client, so events go to
     * whichever listener is set when they fire.
     */
    public LanClientListener lanClientListener;

    /**
     * Only stores the URI; no connection is attempted until connect is called.
     */
    public InnerSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (lanClientListener != null) {
            lanClientListener.onConnectOpen(handshakedata);
        }
    }

    @Override
    public void onMessage(String message) {
        if (lanClientListener != null) {
            lanClientListener.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (lanClientListener != null) {
            lanClientListener.onConnectClose(code,reason,remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (lanClientListener != null) {
            lanClientListener.onError(ex);
        }
    }

    public void setLanClientListener(LanClientListener lanClientListener) {
        this.lanClientListener = lanClientListener;
    }
}
