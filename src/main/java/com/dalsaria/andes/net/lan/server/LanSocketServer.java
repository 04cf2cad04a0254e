/*
 * Owns the port sequence for the LAN WebSocket server. start checks that a heart symbol is set and
 * then calls connect, which binds a new LanInnerSocketServer to the device IP at startPort. On a
 * bind error the inner server calls connect again. startPort therefore walks from 6689 to 6702,
 * skipping ports in portFilterList, until one binds or isTryTimesFinished reports failure.
 */
package com.dalsaria.andes.net.lan.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.andes.net.lan.callback.LanServerListener;
import com.dalsaria.andes.util.SocketUtil;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class LanSocketServer {

    public Context context;
    /**
     * Advanced after every attempt; 6689 through 6702, minus 6697, allows 13 tries.
     */
    public int startPort = 6689;
    public int endPort = 6702;
    public List<Integer> portFilterList = new ArrayList<>();
    public LanInnerSocketServer lanInnerSocketServer;
    public LanServerListener listener;
    public String heartSymbol;

    private void initPortFilterList() {
        //默认不能用的端口号
        portFilterList.add(6697);
    }

    public void start(Context context) {
        // Any existing server, even one stopped by close, makes start return at once.
        if (lanInnerSocketServer != null) {
            return;
        }
        // setHeartSymbol must be called first, because the inner server compares incoming text to
        // it.
        if (TextUtils.isEmpty(heartSymbol)) {
            throw new RuntimeException("you must set the heartSymbol first");
        }
        this.context = context;
        initPortFilterList();
        connect();
    }

    public void close() {
        if (lanInnerSocketServer != null) {
            try {
                lanInnerSocketServer.stop();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMessage(WebSocket webSocket, String msg) {
        // Requires start to have created the inner server.
        lanInnerSocketServer.sendMessage(webSocket, msg);
    }

    public boolean isTryTimesFinished() {
        // startPort is advanced before each bind, so after the 6702 attempt it is 6703 and this
        // returns true.
        return startPort > endPort;
    }

    public String getHeartSymbol() {
        return heartSymbol;
    }

    public void connect() {
        Log.d("yl", LanSocketServer.class.getName() + "-------------connect");
        // The lock orders port advancement between the first start and retries coming from the
        // server's error callback.
        synchronized (this) {
            try {
                InetSocketAddress inetSocketAddress = new InetSocketAddress(SocketUtil.getDeviceIP(context), startPort);
                lanInnerSocketServer = new LanInnerSocketServer(inetSocketAddress, this);
                lanInnerSocketServer.setOnRalrerixWebSocketServerListener(listener);
                Log.d("yl", getClass().getName() + "-------------connect " + inetSocketAddress);
                // Moves past filtered ports: after 6696 is tried, 6697 is skipped and the next
                // attempt uses 6698.
                do {
                    startPort += 1;
                } while (portFilterList.contains(startPort));
                lanInnerSocketServer.start();
                Log.d("yl", getClass().getName() + "-------------connect start");
            } catch (Exception e) {
                // Only errors raised while building or starting the server are reported here; bind
                // failures arrive later through onError.
                if (listener != null) {
                    listener.onServerCreatedFailed(e);
                }
            }
        }
    }

    public LanSocketServer setOnLanServerListener(LanServerListener listener) {
        this.listener = listener;
        return this;
    }

    public LanSocketServer setHeartSymbol(String heartSymbol) {
        this.heartSymbol = heartSymbol;
        return this;
    }

}
