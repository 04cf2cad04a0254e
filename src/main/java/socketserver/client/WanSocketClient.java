/*
 * WebSocket client for the socket server, built by SocketManager once a server timestamp is known.
 * create signs the app key, secret, device id and timestamp into a sign value and puts it on the
 * connect URL with any extra params. Events are routed back to the SocketManager singleton and the
 * keepalive helpers. Opening stops reconnect attempts and starts the ping session. Binary frames
 * are parsed as JSON and handled by their cmd, and text frames go straight to the message
 * listener. Any close code other than 1000 schedules a reconnect.
 */
package socketserver.client;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dbmusic.socketserver.response.SocketMessageResponse;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

import socketserver.config.SocketConfig;
import socket.keepalive.HeartbeatChecker;
import socket.keepalive.PingScheduler;
import socket.keepalive.ReconnectManager;
import socketserver.listener.SocketConnectListener;
import socketserver.message.SocketMessage;
import socketserver.util.SignUtils;

public class WanSocketClient extends WebSocketClient {

    public static final String TAG = WanSocketClient.class.getSimpleName();
    public static final String CMD_CONNECT = "connect";

    /**
     * Signs twice: first the full string including the secret, then characters 8 to 23 of that
     * first result. Only the final sign goes into the URL, never the secret. If any step throws,
     * for example a first sign shorter than 24 characters, uri stays null and the method returns
     * null.
     */
    public static WanSocketClient create(String time, SocketConfig socketConfig){
        URI uri = null;
        try {
            // 2 is UrlType.CONNECT, so path is connectBaseUrl + separator + "connect".
            String path = SocketManager.buildUrl(2, CMD_CONNECT);
            String deviceid = socketConfig.getDeviceId();
            Log.e(TAG, "设备id" + deviceid);
            String appkey = socketConfig.getAppKey();
            String secret = socketConfig.getAppSecret();
            //拼接可加密字符串
            String content = "appkey=" + appkey + "&appsecret=" + secret + "&deviceid=" + deviceid + "&timestamp=" + time;
            String sign = SignUtils.sign(content);
            String sign_s = sign.substring(8, 24);
            sign = SignUtils.sign(sign_s);
            String connectUrl = path + "?appkey=" + appkey +"&deviceid="+ deviceid + "&timestamp=" + time + "&sign=" + sign;

            Log.d(TAG, "connectUrl: " + connectUrl);
            // Extra params go after sign, so they are not part of the signed content.
            connectUrl = appendParams(connectUrl,socketConfig);
            uri = new URI(connectUrl);
        } catch (Exception e) {
            Log.e("ChatWanClient", e.getMessage());
        }
        if (uri == null) {
            Log.e(TAG, "server url is not find");
            return null;
        }
        Log.d(TAG, uri.getHost()+"|"+uri.getPath());
        return new WanSocketClient(uri);
    }

    /**
     * Appends each param as &key=value with key and value percent-encoded. A null or empty map returns the URL
     * unchanged. Param order follows HashMap iteration and is not fixed.
     */
    public static String appendParams(String connectUrl, SocketConfig config) {
        HashMap<String, String> params = config.getParams();
        StringBuilder stringBuilder = new StringBuilder(connectUrl);
        if (params != null && params.size() != 0) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                stringBuilder
                        .append("&")
                        .append(Uri.encode(key))
                        .append("=")
                        .append(Uri.encode(params.get(key)));
            }
            connectUrl = stringBuilder.toString();
        }
        return connectUrl;
    }

    public WanSocketClient(URI serverUri) {
        super(serverUri);
    }

    /**
     * Order on open: stop reconnect attempts, start a ping session over this client, then record a
     * heartbeat time so the new link is not judged stale at once.
     */
    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.i(TAG, "wan socket connected ===");
        ReconnectManager.stop();
        SocketManager.getInstance().startSession();
        HeartbeatChecker.updateLastPingTime();
    }

    /**
     * Text frames are forwarded raw. They get no cmd handling and no heartbeat update; only binary
     * frames get those.
     */
    @Override
    public void onMessage(String message) {
        if (SocketManager.getInstance().getMessageListener() != null) {
            SocketManager.getInstance().getMessageListener().onMessage(message);
        }
    }

    /**
     * Decodes the frame as UTF-8 JSON. handleConnect and handleCommand run before the heartbeat
     * update, and ping frames are not forwarded to the listener. Malformed JSON throws and is
     * caught, so that frame refreshes no heartbeat and reaches no listener.
     */
    @Override
    public void onMessage(ByteBuffer byteBuffer) {
        try {

            String newStr = Charset.forName("utf-8").decode(byteBuffer).toString();

            Log.i(TAG, "wan socket onMessageReceived :" + newStr);

            SocketMessageResponse socketMessage = gson.fromJson(newStr, SocketMessageResponse.class);
            handleConnect(socketMessage);
            handleCommand(socketMessage);
            //处理心跳
            HeartbeatChecker.updateLastPingTime();
            if (SocketManager.getInstance().getMessageListener() != null && !"ping".equals(socketMessage.getCmd())) {
                SocketManager.getInstance().getMessageListener().onMessage(newStr);
            }
        } catch (Exception e) {
            Log.e(TAG, "ws onMessage: error" + e);
        }
    }

    /**
     * Only a connect cmd carrying a non-empty ws_id reaches the listener, together with the
     * manager's closedManually flag.
     */
    private void handleConnect(SocketMessageResponse socketMessage) {
        if (socketMessage == null) {
            return;
        }
        if (!CMD_CONNECT.equals(socketMessage.getCmd())) {
            return;
        }
        SocketConnectListener connectListener = SocketManager.getInstance().getConnectListener();
        if (connectListener != null){
            SocketMessage message = socketMessage.getSocketMessage();
            if (message != null && !TextUtils.isEmpty(message.getWsId())){
                connectListener.onConnect(message.getWsId(), SocketManager.getInstance().isClosedManually());
            }
        }
    }

    /**
     * Any cmd other than ping or connect counts as activity and restarts the ping scheduler, just
     * as a send does. A missing or empty cmd changes nothing.
     */
    private void handleCommand(SocketMessageResponse socketMessage) {
        if (socketMessage == null || TextUtils.isEmpty(socketMessage.getCmd())) {
            return;
        }
        String cmd = socketMessage.getCmd();
        if ("ping".equals(cmd) || CMD_CONNECT.equals(cmd)) {
            return;
        }
        //调起服务端session调度
        PingScheduler.restart();
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "ws error: "+ ex);
        Log.e(TAG, ex.getMessage());
    }

    /**
     * 1000 is the WebSocket normal-closure code, so only other codes, including abnormal drops,
     * trigger a reconnect.
     */
    @Override
    public void onClose(int errNum, String s, boolean b) {
        Log.e(TAG, "ws onClose --" + errNum + "--" + s + "--" + b);
        if (errNum != 1000) {
            ReconnectManager.scheduleReconnect();
        }
    }

    /**
     * One Gson per client, created when the client is constructed, before any frame can arrive.
     */
    public Gson gson = new Gson();
}
