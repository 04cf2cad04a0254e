/*
 * Callbacks for a WebSocket server. They report whether it started, with its host and port, or
 * failed. For each peer socket they report connection, close and incoming text messages.
 */
package com.dalsaria.andes.net.lan.callback;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

public interface LanServerListener {

    void onServerCreatedSuccess(String host, int port);

    void onServerCreatedFailed(Exception ex);

    void onServerClientConnected(WebSocket webSocket, ClientHandshake clientHandshake);

    void onServerClientClosed(WebSocket webSocket, int code, String reason, boolean remote);

    void onServerMessageReceived(WebSocket webSocket, String message);

}
