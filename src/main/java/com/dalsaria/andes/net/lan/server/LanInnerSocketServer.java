/*
 * WebSocket server, built on the Java-WebSocket library, that tracks open client connections,
 * answers heartbeat text messages and forwards connection, message, start and failure events to a
 * LanServerListener. LanSocketServer creates and starts it and owns the port sequence. On a bind
 * error, this server calls back into LanSocketServer so the next port is tried.
 */
package com.dalsaria.andes.net.lan.server;

import com.dalsaria.andes.net.lan.callback.LanServerListener;
import com.dalsaria.andes.thread.AndesThreadPool;
import com.dalsaria.andes.thread.SendMessageRunnable;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class LanInnerSocketServer extends WebSocketServer {

    public LanServerListener listener;

    public LanSocketServer lanSocketServer;

    /**
     * Holds each connection from onOpen until onClose, and onClose notifies the listener before
     * removing the connection.
     */
    public Set<WebSocket> webSocketSet;

    public LanInnerSocketServer(InetSocketAddress socketAddress, LanSocketServer lanSocketServer) {
        super(socketAddress);
        setReuseAddr(true);
        setTcpNoDelay(true);
        webSocketSet = new HashSet<>();
        this.lanSocketServer = lanSocketServer;
        // A value of 0 turns off the library's lost-connection ping check, so that check never
        // drops idle clients.
        setConnectionLostTimeout(0);
    }


    @Override
    public void onOpen(WebSocket webSocket, ClientHandshake handshake) {
        webSocketSet.add(webSocket);
        if (listener != null) {
            listener.onServerClientConnected(webSocket, handshake);
        }
    }

    @Override
    public void onClose(WebSocket webSocket, int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onServerClientClosed(webSocket, code, reason, remote);
        }
        webSocketSet.remove(webSocket);
    }

    @Override
    public void onMessage(final WebSocket webSocket, String message) {
        // A text frame equal to the heart symbol gets the current time in milliseconds as its
        // reply, and it is still passed to the listener below.
        if (message.equals(lanSocketServer.getHeartSymbol())) {
            //代表心跳
            sendMessage(webSocket, System.currentTimeMillis() + "");
        }
        if (listener != null) {
            listener.onServerMessageReceived(webSocket, message);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteBuffer bytes) {
        // Binary frames go only to the library's default handler and never reach the listener.
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onError(WebSocket webSocket, Exception ex) {
        // While ports remain, a server failure retries on the next port; after the last one, it is
        // reported. Bind errors arrive with a null webSocket; a client error only closes that client.
        if (webSocket == null && lanSocketServer.isTryTimesFinished()) {
            if (listener != null) {
                listener.onServerCreatedFailed(ex);
            }
        } else if (webSocket == null) {
            if (lanSocketServer != null) {
                lanSocketServer.connect();
            }
        }
        if (webSocket != null) {
            webSocket.close(0);
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            // Reports the bound host address and port once the server is listening.
            listener.onServerCreatedSuccess(getAddress().getAddress().getHostAddress(), getPort());
        }
    }

    public void setOnRalrerixWebSocketServerListener(LanServerListener listener) {
        this.listener = listener;
    }

    public void sendMessage(WebSocket webSocket, String message) {
        // Sending is handed to the LAN thread pool, so callers, including the heartbeat reply, do
        // not write on their own thread.
        AndesThreadPool.get().LAN().execute(new SendMessageRunnable(webSocket, message));
    }

    @Override
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        super.setConnectionLostTimeout(connectionLostTimeout);
    }

}
