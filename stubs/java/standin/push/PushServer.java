/*
 * Stand-in for the long-connection push server (andes WanClient: ws://socket.example/connect, chosen by
 * app.net.api.ServerHosts.getWsUrl()). A WebSocket server (org.java_websocket) that speaks the client's protocol:
 * JSON messages whose "type" and ids are DES-encoded with the client's own DesHelper; it keeps each client that
 * sends JOIN, answers PING with PONG, drops clients on LEAVE, and keeps every message it receives (received()).
 * sendEvent(command, params) is a test's own call: it sends a SEND message carrying {"command":command,
 * "params":params} (login_success, pay_success, wx_bind_success, activation_success with a user JSON) to every
 * joined client. The system property "standin.ws" (set to url()) points ServerHosts.getWsUrl() here.
 */
package standin.push;

import com.dalsaria.andes.util.DesHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushServer {

    private static final String SERVER_ID = "controlDBYY_SERVER";

    private final Map<WebSocket, String> joined = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final WebSocketServer server;

    private PushServer(int port) {
        server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                joined.remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
                handle(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    started.countDown();
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
    }

    public static PushServer start(int port) {
        PushServer s = new PushServer(port);
        s.server.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("push stand-in did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    public String url() { return "ws://127.0.0.1:" + server.getPort() + "/connect"; }

    public void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Raw messages received from clients, oldest first. */
    public List<String> received() { return received; }

    /** How many clients have joined and not left. */
    public int joinedClients() { return joined.size(); }

    /** A test's own call: sends the event to every joined client; returns how many got it. */
    public int sendEvent(String command, String params) {
        int sent = 0;
        for (Map.Entry<WebSocket, String> client : joined.entrySet()) {
            JsonObject cmd = new JsonObject();
            cmd.addProperty("command", command);
            cmd.addProperty("params", params);
            JsonObject data = new JsonObject();
            data.add("command", cmd);
            JsonObject msg = new JsonObject();
            msg.addProperty("type", enc("SEND"));
            msg.addProperty("fromId", enc(SERVER_ID));
            msg.addProperty("toId", client.getValue());
            msg.add("data", data);
            client.getKey().send(msg.toString());
            sent++;
        }
        return sent;
    }

    private void handle(WebSocket conn, String message) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = msg.has("type") ? msg.get("type").getAsString() : "";
        if (type.equals(enc("JOIN"))) {
            joined.put(conn, msg.has("fromId") ? msg.get("fromId").getAsString() : "");
        } else if (type.equals(enc("LEAVE"))) {
            joined.remove(conn);
        } else if (type.equals(enc("PING"))) {
            JsonObject pong = new JsonObject();
            pong.addProperty("type", enc("PONG"));
            conn.send(pong.toString());
        }
    }

    private static String enc(String text) {
        try {
            return DesHelper.getInstance().encode(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
