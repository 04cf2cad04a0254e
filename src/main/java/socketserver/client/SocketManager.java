/*
 * Keeps one shared WebSocket connection alive and gives the rest of the app a single place to send
 * through it and receive from it. The caller first hands over a SocketConfig, whose two base URLs
 * are copied into static fields so the static buildUrl can also serve WanSocketClient.
 * ensureConnected then sends an HTTP timestamp request with the app key. Only a successful reply
 * leads on to createAndConnect, which builds a signed client and opens it. When the socket opens,
 * the client calls back into startSession to schedule a ping task. The message, connect and error
 * listeners are stored here and read by the client when events arrive.
 */
package socketserver.client;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.socketserver.response.TimeStampResponse;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import socketserver.config.SocketConfig;
import socketserver.extras.SocketExtras;
import socket.http.HttpHelper;
import socket.http.HttpHelper.HttpCallback;
import socket.http.TimeStampParser;
import socket.keepalive.PingScheduler;
import socket.keepalive.PingTask;
import socketserver.listener.SocketConnectListener;
import socketserver.listener.SocketErrorListener;
import socketserver.listener.SocketMessageListener;

public class SocketManager {

    public static final String TAG = "b";

    //连接url
    public static String connectBaseUrl;
    //时间戳url

    public static String timestampBaseUrl;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    public static final class SingletonHolder {
        public static final SocketManager INSTANCE = new SocketManager();
    }

    public static SocketManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null until startSession runs, which happens only after a socket has opened.
     */
    public PingTask getSession() {
        return session;
    }

    public SocketExtras extras;
    public SocketMessageListener messageListener;
    public SocketConnectListener connectListener;
    public SocketErrorListener errorListener;
    public WanSocketClient client;
    public SocketConfig config;
    public PingTask session;
    /**
     * Set to true by resetConnection and passed to the connect listener's onConnect; nothing in
     * this class sets it back to false.
     */
    public boolean closedManually;

    public static int connectionLostTimeout = 120;

    public static void setConnectionLostTimeout(int connectionLostTimeout) {
        SocketManager.connectionLostTimeout = connectionLostTimeout;
    }

    public SocketExtras getExtras() {
        if (extras == null) {
            extras = new SocketExtras();
        }
        return extras;
    }

    public static String getTag() {
        return TAG;
    }

    public void setMessageListener(SocketMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public SocketMessageListener getMessageListener() {
        return messageListener;
    }

    public void setConnectListener(SocketConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public SocketConnectListener getConnectListener() {
        return connectListener;
    }

    public void setErrorListener(SocketErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public SocketErrorListener getErrorListener() {
        return errorListener;
    }

    public SocketManager() {
    }

    public SocketConfig getConfig() {
        return config;
    }

    public boolean isClosedManually() {
        return closedManually;
    }

    public boolean isOpen() {
        if (client != null) {
            return client.isOpen();
        }
        return false;
    }

    /**
     * Returns 0 when a client is already open. Otherwise it returns 1 after starting an
     * asynchronous timestamp request, so 1 means a connect was started, not that the socket is
     * open.
     */
    public synchronized int ensureConnected() {
        if (client != null && client.isOpen()) {
            return 0;
        }
        requestTimestampAndConnect();
        return 1;
    }

    /**
     * Because client is nulled before ensureConnected, the open check fails and a fresh timestamp
     * request and connect always follow.
     */
    public void resetConnection() {
        if (client != null) {
            client.close();
            client = null;
        }
        closedManually = true;
        ensureConnected();
    }

    /**
     * Must run before ensureConnected: requestTimestampAndConnect reads config.getAppKey() and
     * buildUrl reads the static bases this sets. Changing the URLs on the config later has no
     * effect until setConfig is called again.
     */
    public void setConfig(@NonNull SocketConfig config) {
        this.config = config;
        connectBaseUrl = config.getConnectBaseUrl();
        timestampBaseUrl = config.getTimestampBaseUrl();
    }

    /**
     * Example: with timestampBaseUrl "B", buildUrl(TIMESTAMP, "timestamp") gives "B/timestamp"
     * where File.separator is "/". Any other type yields "", and an unset base appears as "null".
     */
    public static String buildUrl(@UrlType int type, String cmd) {
        switch (type) {
            case UrlType.TIMESTAMP:
                return timestampBaseUrl + File.separator + cmd;
            case UrlType.CONNECT:
                return connectBaseUrl + File.separator + cmd;
            default:
                return "";
        }
    }

    public void close() {
        if (client != null) {
            client.close();
        }
    }

    /**
     * Without a client the text is dropped silently.
     */
    public void send(String text) {
        if (client != null) {
            //每次主动发送消息是必须重置心跳时间
            if (session != null) {
                PingScheduler.restart();
            }
            client.send(text);
        }
    }

    /**
     * Source retention only: the annotation lets tools check the int argument of buildUrl at
     * compile time. The values 1 and 2 match the literal 2 that WanSocketClient passes for
     * CONNECT.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UrlType {
        int TIMESTAMP = 1;
        int CONNECT = 2;
    }

    /**
     * Only onSuccess continues to a connection. The error, failure and raw-response callbacks just
     * log, so a failed timestamp request leaves no client and schedules no retry here.
     */
    private void requestTimestampAndConnect() {
        String url = buildUrl(UrlType.TIMESTAMP, "timestamp");
        Log.d("requestTimestampAnd", "ws 时间戳url ："+ url);
        HashMap<String, String> map = new HashMap<>(1);
        map.put("appkey", config.getAppKey());
        HttpHelper.request(url, map, // 请求
                new HttpCallback<TimeStampResponse>() {
                    @Override
                    public void onSuccess(TimeStampResponse response) { // 请求成功
                        String timestamp = response.getTimeStamp().getTimestamp();
                        Log.d(TAG, "服务端的时间戳" + timestamp);
                        connectTo(SocketManager.this, timestamp);
                    }

                    @Override
                    public void onErr(String error) {// 请求错误
                        Log.d(TAG, "获取requestTimestampAndSocketConnect信息 err:" + error);
                    }

                    @Override
                    public void onFail(String message) {// 请求失败
                        Log.d(TAG, "获取requestTimestampAndSocketConnect信息 msg:" + message);
                    }

                    @Override
                    public void onResponse(String response) {// 网络请求返回字符串
                        Log.d(TAG, "获取requestTimestampAndSocketConnect信息 response:" + response);
                    }
                }, new TimeStampParser());
    }

    /**
     * Synchronized together with ensureConnected, so a client swap and an open check cannot
     * interleave. Any previous client is closed before its reference is replaced.
     */
    private synchronized void createAndConnect(String content) {
        if (client != null) {
            client.close();
        }
        client = WanSocketClient.create(content, config);
        client.setConnectionLostTimeout(120);
        connectWebSocket();
    }

    /**
     * Static bridge that lets the anonymous HTTP callback reach the private synchronized
     * createAndConnect on this manager.
     */
    private static void connectTo(SocketManager manager, String content) {
        manager.createAndConnect(content);
    }

    private void connectWebSocket() {
        if (client != null) {
            client.connect();
        }
    }

    /**
     * Called from WanSocketClient.onOpen. Each open wraps the current client in a new PingTask and
     * hands it to PingScheduler.
     */
    public void startSession() {
        session = new PingTask(client);
        PingScheduler.schedule(session);
    }

}
