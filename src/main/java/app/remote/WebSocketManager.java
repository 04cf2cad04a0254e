package app.remote;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The one WebSocket link of the mini-program bridge (WxAppletManager). send2 opens the link when
 * it is not open and sends the queued text once it is. While open, the ping packet is sent every
 * PING_INTERVAL seconds; each status reply re-arms a watchdog (scheduleReconnect), and when no
 * reply comes within RECONNECT_DELAY seconds the link is opened again.
 */
public class WebSocketManager {

    public static final int PING_INTERVAL = 30;
    public static final int RECONNECT_DELAY = 90;

    /**
     * The vendor gateway's socket address; the system properties (standin.wxa, else standin.gateway) point it at another host.
     */
    public static String url() {
        if (System.getProperty("standin.wxa") != null) return System.getProperty("standin.wxa");
        String gateway = System.getProperty("standin.gateway", "https://gateway.example/v2/");
        return gateway.replaceFirst("^http", "ws") + "wxa/socket";
    }

    public interface PingPacketProvider {
        String get();
    }

    public interface Callback {
        void onOpen2();

        void onMessage2(String msg);

        void onClosed2(int code, String reason);

        void onNetworkUnavailable();
    }

    public static volatile WebSocketManager instance;

    public final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    public final List<String> pending = new ArrayList<>();
    public WebSocket webSocket;
    public boolean connected;
    public Callback callback;
    public PingPacketProvider pingPacketProvider;
    public Disposable pingDisposable;
    public Disposable reconnectDisposable;

    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPingPacketProvider(PingPacketProvider provider) {
        this.pingPacketProvider = provider;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        if (webSocket != null) {
            return;
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url()).build(), new Listener());
    }

    /**
     * Sends now when open, otherwise queues the text and opens the link.
     */
    public synchronized void send2(String text) {
        if (text == null) {
            return;
        }
        if (connected && webSocket != null && webSocket.send(text)) {
            return;
        }
        pending.add(text);
        connect();
    }

    public synchronized void disconnect() {
        dispose();
        pending.clear();
        if (webSocket != null) {
            webSocket.close(1000, "disconnect");
            webSocket = null;
        }
        connected = false;
    }

    /**
     * Re-arms the watchdog: without another call within RECONNECT_DELAY seconds, the link is
     * dropped and opened again.
     */
    public synchronized void scheduleReconnect() {
        if (reconnectDisposable != null) {
            reconnectDisposable.dispose();
        }
        reconnectDisposable = Observable.timer(RECONNECT_DELAY, TimeUnit.SECONDS)
                .subscribe(aLong -> reconnect(), throwable -> {
                });
    }

    public synchronized void reconnect() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        connected = false;
        connect();
    }

    private synchronized void dispose() {
        if (pingDisposable != null) {
            pingDisposable.dispose();
            pingDisposable = null;
        }
        if (reconnectDisposable != null) {
            reconnectDisposable.dispose();
            reconnectDisposable = null;
        }
    }

    private synchronized void onOpened(WebSocket socket) {
        if (socket != webSocket) {
            return;
        }
        connected = true;
        for (String text : pending) {
            socket.send(text);
        }
        pending.clear();
        if (pingDisposable != null) {
            pingDisposable.dispose();
        }
        pingDisposable = Observable.interval(PING_INTERVAL, PING_INTERVAL, TimeUnit.SECONDS)
                .subscribe(aLong -> sendPing(), throwable -> {
                });
        scheduleReconnect();
    }

    private void sendPing() {
        PingPacketProvider provider = pingPacketProvider;
        if (provider != null) {
            send2(provider.get());
        }
    }

    private synchronized boolean onEnded(WebSocket socket) {
        if (socket != webSocket) {
            return false;
        }
        webSocket = null;
        connected = false;
        dispose();
        return true;
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            onOpened(webSocket);
            Callback c = callback;
            if (c != null) {
                c.onOpen2();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Callback c = callback;
            if (c != null) {
                c.onMessage2(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code == 1005 ? 1000 : code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            onEnded(webSocket);
            Callback c = callback;
            if (c != null) {
                c.onClosed2(code, reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (!onEnded(webSocket)) {
                return;
            }
            Callback c = callback;
            if (c != null) {
                c.onNetworkUnavailable();
            }
        }
    }
}
