package com.dalsaria.andes.net.lan.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.andes.net.lan.callback.LanServerListener;
import com.dalsaria.andes.util.SocketUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The LAN socket server: it starts on the first free port of its range (6689 on, a
 * taken port makes it try the next), answers the heartbeat with its clock and hands every message
 * a LAN client sends to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LanSocketServerTest {

    @Test
    public void takenPortIsSkippedAndClientMessagesArrive() throws Exception {
        String host = SocketUtil.getDeviceIP(RuntimeEnvironment.getApplication());
        CompletableFuture<Integer> started = new CompletableFuture<>();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        LanSocketServer server = new LanSocketServer().setHeartSymbol("ping").setOnLanServerListener(new LanServerListener() {
            @Override public void onServerCreatedSuccess(String h, int port) { started.complete(port); }
            @Override public void onServerCreatedFailed(Exception ex) { started.completeExceptionally(ex); }
            @Override public void onServerClientConnected(WebSocket s, ClientHandshake hs) { }
            @Override public void onServerClientClosed(WebSocket s, int code, String reason, boolean remote) { }
            @Override public void onServerMessageReceived(WebSocket s, String message) { received.add(message); }
        });
        try (ServerSocket taken = new ServerSocket()) {
            taken.bind(new InetSocketAddress(host, 6689));
            server.start(RuntimeEnvironment.getApplication());
            int port = started.get(10, TimeUnit.SECONDS);
            assertEquals(6690, port);

            BlockingQueue<String> replies = new LinkedBlockingQueue<>();
            WebSocketClient phone = new WebSocketClient(new URI("ws://" + host + ":" + port)) {
                @Override public void onOpen(ServerHandshake hs) { }
                @Override public void onMessage(String message) { replies.add(message); }
                @Override public void onClose(int code, String reason, boolean remote) { }
                @Override public void onError(Exception ex) { }
            };
            assertTrue(phone.connectBlocking(5, TimeUnit.SECONDS));
            long before = System.currentTimeMillis();
            phone.send("ping");
            long clock = Long.parseLong(replies.poll(5, TimeUnit.SECONDS));
            assertTrue(clock >= before);
            phone.send("{\"cmd\":\"add\"}");
            assertEquals("ping", received.poll(5, TimeUnit.SECONDS));
            assertEquals("{\"cmd\":\"add\"}", received.poll(5, TimeUnit.SECONDS));
            phone.closeBlocking();
        } finally {
            server.close();
        }
    }
}
